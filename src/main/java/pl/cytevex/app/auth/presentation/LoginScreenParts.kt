package pl.cytevex.app.auth.presentation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.cytevex.app.R
import pl.cytevex.app.core.design.PidgeyColors

/**
 * The line icons of the sign-in form, each with its drawable.
 */
enum class CaabFormIcon(@DrawableRes val drawable: Int) {
    ENVELOPE(R.drawable.caab_envelope),
    FINGERPRINT(R.drawable.caab_fingerprint),
}

@Composable
fun CaabLineIcon(@DrawableRes drawable: Int, contentDescription: String, size: Int, tint: Color = PidgeyColors.muted) {
    Icon(painterResource(drawable), contentDescription, Modifier.size(size.dp), tint = tint)
}

/**
 * A framed message under a form; red for an error, violet otherwise.
 */
@Composable
fun PidgeyNotice(text: String, error: Boolean, modifier: Modifier = Modifier) {
    val color = if (error) PidgeyColors.red else PidgeyColors.violet
    val shape = RoundedCornerShape(12.dp)
    Text(
        text,
        modifier = modifier.fillMaxWidth().background(color.copy(alpha = .12f), shape).border(1.dp, color.copy(alpha = .55f), shape).padding(12.dp),
        color = if (error) Color(0xFFFFC2C8) else Color.White,
        fontSize = 14.sp,
    )
}
