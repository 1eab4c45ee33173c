/*
 * Fills the submit button's row with a purple-to-blue horizontal gradient. While the submitting
 * flag is set, it shows a small white spinner. Otherwise it shows the login caption with a
 * trailing arrow.
 */
package pl.cytevex.app.auth.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class LoginSubmitLabel(
    private val state: State<LoginUiState>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The alpha modifier comes after the background, so at 0.72 only the content drawn inside
        // it is dimmed. The gradient stays fully opaque.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(
                            Color(0xFF7D23FF),
                            Color(0xFF613EFF),
                            Color(0xFF4D6BFF),
                        ),
                    ),
                )
                .alpha(if (state.value.submitting) 0.72f else 1f),
            contentAlignment = Alignment.Center,
        ) {
            // The same submitting flag drives both the dimming and the choice between spinner and
            // caption, so the two always change together.
            if (state.value.submitting) {
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    color = Color.White,
                    strokeWidth = 2.dp,
                )
            } else {
                // The text is centered by the Box's contentAlignment. The icon overrides this with
                // CenterEnd and 22 dp end padding, so it sits near the right edge without moving
                // the centered caption.
                Text("ZALOGUJ SIĘ", fontWeight = FontWeight.Bold)
                Icon(
                    Icons.AutoMirrored.Filled.ArrowForward,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 22.dp),
                )
            }
        }
    }
}
