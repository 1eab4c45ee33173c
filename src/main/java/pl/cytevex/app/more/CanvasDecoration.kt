/*
 * Paints four faint rows onto the canvas: each row is a straight segment, then a diagonal step
 * down, then a run to the right edge. A purple dot marks each row's start and a smaller blue dot
 * marks its bend, with every position scaled by the point helper.
 */
package pl.cytevex.app.more

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

private fun DrawScope.point(x: Float, y: Float) = Offset(size.width * x, size.height * y)

// Decorative circuit-like lines with small nodes, drawn in fractions of the canvas size.
internal fun DrawScope.drawCircuitDecoration(blue: Color, purple: Color) {
    val lineColor = blue.copy(alpha = 0.18f)
    for (i in 0 until 4) {
        // Rows sit at 0.16, 0.38, 0.60 and 0.82 of the height, so the lowest bend at 0.92 stays on
        // the canvas.
        val y = i * 0.22f + 0.16f
        drawLine(lineColor, point(0.3f, y), point(0.68f, y), strokeWidth = 1.dp.toPx())
        val bentY = y + 0.1f
        drawLine(lineColor, point(0.68f, y), point(0.82f, bentY), strokeWidth = 1.dp.toPx())
        drawLine(lineColor, point(0.82f, bentY), point(1f, bentY), strokeWidth = 1.dp.toPx())
        drawCircle(purple.copy(alpha = 0.3f), radius = 3.dp.toPx(), center = point(0.3f, y))
        drawCircle(blue.copy(alpha = 0.25f), radius = 2.dp.toPx(), center = point(0.82f, bentY))
    }
}
