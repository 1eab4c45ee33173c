/*
 * Draws a line outline of mountains with a filled flag on the highest peak. Every point is a
 * fraction of the canvas width and height, so the picture scales with the canvas.
 */
package pl.cytevex.app.finance

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal object FinanceMountainsDrawer : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val width = size.width
            val height = size.height
            // Y grows downward, so the vertex at 0.30 height is the highest peak; on a 100x50
            // canvas it lands at (66, 15).
            val path = Path().apply {
                moveTo(0f, height * 0.86f)
                lineTo(width * 0.22f, height * 0.60f)
                lineTo(width * 0.36f, height * 0.73f)
                lineTo(width * 0.66f, height * 0.30f)
                lineTo(width, height * 0.87f)
            }
            drawPath(path, color = Green.copy(alpha = 0.65f), style = Stroke(width = 1.5.dp.toPx()))
            // Flag pole on the highest peak
            drawLine(Green, Offset(width * 0.66f, height * 0.30f), Offset(width * 0.66f, height * 0.06f), strokeWidth = 1.5.dp.toPx())
            // The flag starts at the pole top (0.66, 0.06), runs out to the right, and close()
            // returns it to the pole at 0.19 height.
            val flag = Path().apply {
                moveTo(width * 0.66f, height * 0.06f)
                lineTo(width * 0.90f, height * 0.10f)
                lineTo(width * 0.84f, height * 0.23f)
                lineTo(width * 0.66f, height * 0.19f)
                close()
            }
            drawPath(flag, color = Green.copy(alpha = 0.8f))
        }
    }
}
