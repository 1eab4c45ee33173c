package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun GlowIcon(icon: ImageVector, prominent: Boolean = false) {
    // The gradient runs from the centre outward: alpha 0.5 when prominent, otherwise 0.2, fading
    // to 0.02 at the edge. The 32dp icon leaves a 9dp glow ring on each side.
    Box(
        Modifier.size(50.dp)
            .background(
                Brush.radialGradient(
                    listOf(
                        Cyan.copy(alpha = if (prominent) 0.5f else 0.2f),
                        Cyan.copy(alpha = 0.02f),
                    ),
                ),
                CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) { Icon(icon, null, Modifier.size(32.dp), tint = Light) }
}

@Composable
private fun SectionTitle(icon: ImageVector, title: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
        // Decorative icon with no content description; the title text carries the meaning.
        Icon(icon, null, Modifier.size(25.dp), tint = Cyan)
        Text(title, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, lineHeight = 24.sp)
    }
}

/**
 * Callers may replace the default 70dp width, but the 28dp height is always appended after their
 * modifier.
 */
@Composable
fun Skeleton(modifier: Modifier = Modifier.Companion.width(70.dp)) {
    Box(
        modifier
            .height(28.dp)
            .background(Muted.copy(alpha = 0.13f), RoundedCornerShape(7.dp)),
    )
}

@Composable
private fun SupplyIconButton(icon: ImageVector, label: String, action: () -> Unit) {
    IconButton(
        action,
        Modifier.Companion.size(44.dp)
            .border(1.dp, Cyan.copy(alpha = 0.4f), RoundedCornerShape(16.dp)),
    ) {
        // The label is the content description, the only accessible name this button gets.
        Icon(icon, label, tint = Color(0xFFEEF6FC))
    }
}

private val Cyan = Color(0xFF22D3E6)

private val Muted = Color(0xFFA8BFCE)

private val Light = Color(0xFF67E8F2)
