/*
 * Draws a faint, thin decorative arc whose position and size come from the canvas, so it scales
 * with any layout.
 */
package pl.cytevex.app.report

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal object ReportPanelArcDrawer : (DrawScope) -> Unit {

    override fun invoke(canvas: DrawScope) {
        canvas.drawArc(
            color = Color(0xFF405AEF).copy(alpha = 0.14f),
            startAngle = 95f,
            sweepAngle = 130f,
            useCenter = false,
            topLeft = Offset(canvas.size.width * 0.72f, -canvas.size.height * 0.6f),
            size = Size(canvas.size.width, canvas.size.height * 2f),
            style = Stroke(width = with(canvas) { 2.dp.toPx() }),
        )
    }

}
