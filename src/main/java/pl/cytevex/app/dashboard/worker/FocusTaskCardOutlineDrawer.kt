/*
 * Outlines the whole draw area as a rounded rectangle, using the accent colour at 72% opacity.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class FocusTaskCardOutlineDrawer(
    private val accent: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // No size or offset is passed, so the rectangle spans the full scope. The 1.2dp stroke is
        // centred on its edge, with 18dp corners.
        scope.drawRoundRect(
            color = accent.copy(alpha = 0.72f),
            cornerRadius = CornerRadius(scope.run({ 18.dp.toPx() })),
            style = Stroke(width = scope.run({ 1.2.dp.toPx() })),
        )
    }
}
