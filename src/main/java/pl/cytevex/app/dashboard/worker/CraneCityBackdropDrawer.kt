/*
 * Draws a backdrop of three stylised buildings standing on a shared ground line at 88% of the
 * canvas height. A local helper places each building by its centre, width and height, all given as
 * fractions of the canvas size, so the scene scales with any size. The buildings are drawn left,
 * middle and right, and their spans do not overlap.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import pl.cytevex.app.core.design.PidgeyColors

internal object CraneCityBackdropDrawer : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val groundY = scope.size.height * 0.88f
        val hub = scope.size.width * 0.49f
        // Building outline with a pointed roof, window rows and floor lines.
        fun drawBuilding(center: Float, width: Float, height: Float, color: Color) {
            val left = center - width / 2f
            val right = center + width / 2f
            val top = groundY - height
            // The outline rises up the left wall to a peak over the centre, 14% of the height
            // above the roof line. It then drops down the right wall and closes along the ground.
            // For example, height 190 with top 250 puts the peak at 223.4.
            val path = Path().apply {
                moveTo(left, groundY)
                lineTo(left, top)
                lineTo(center, top - height * 0.14f)
                lineTo(right, top)
                lineTo(right, groundY)
                close()
            }
            // The dark fill is drawn first so the coloured outline drawn next sits on top of it.
            scope.drawPath(path, color = Color(0xFF071529).copy(alpha = 0.8f))
            scope.drawPath(path, color = color.copy(alpha = 0.42f), style = Stroke(width = scope.run({ 0.7f.dp.toPx() })))
            // Floor bands begin 12% of the height below the roof and step by 21%. Floor 3
            // therefore starts at 75%, and its floor line at 89% stays above the ground.
            repeat(4) { floor ->
                val y = top + height * (0.12f + floor * 0.21f)
                // The two windows start at 18% and 61% of the width, each 18% wide.
                repeat(2) { window ->
                    scope.drawRect(
                        color = color.copy(alpha = 0.38f),
                        topLeft = Offset(left + width * (0.18f + window * 0.43f), y),
                        size = Size(width * 0.18f, height * 0.1f),
                        style = Stroke(width = scope.run({ 0.5f.dp.toPx() })),
                    )
                }
                scope.drawLine(
                    color = color.copy(alpha = 0.22f),
                    start = Offset(left, y + height * 0.14f),
                    end = Offset(right, y + height * 0.14f),
                    strokeWidth = scope.run({ 0.5f.dp.toPx() }),
                )
            }
        }
        drawBuilding(center = scope.size.width * 0.23f, width = scope.size.width * 0.17f, height = scope.size.height * 0.31f, color = PidgeyColors.blue)
        drawBuilding(center = hub, width = scope.size.width * 0.2f, height = scope.size.height * 0.38f, color = PidgeyColors.violet)
        drawBuilding(center = scope.size.width * 0.72f, width = scope.size.width * 0.18f, height = scope.size.height * 0.28f, color = Color(0xFF7EC0E0))
    }
}
