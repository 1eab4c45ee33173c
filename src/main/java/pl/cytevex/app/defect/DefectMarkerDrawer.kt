/*
 * Draws one defect marker on a Compose canvas; the class is itself a DrawScope function, so it can
 * be passed directly as a draw lambda.
 */
package pl.cytevex.app.defect

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import pl.cytevex.app.network.DefectMarkerResponse

// Draws a defect marker at its relative plan coordinates: a filled circle with a white outline.
class DefectMarkerDrawer(private val marker: DefectMarkerResponse) : (DrawScope) -> Unit {

    override fun invoke(canvas: DrawScope) {
        // Coordinates are fractions of the canvas size: an x of 0.5 on an 800-pixel width gives
        // 400.
        val offset = Offset(
            x = canvas.size.width * marker.coordinateX.toFloat(),
            y = canvas.size.height * marker.coordinateY.toFloat()
        )

        canvas.drawCircle(
            color = Red,
            radius = 18f,
            center = offset
        )

        // Drawn after the fill so the outline stays visible on top of it.
        canvas.drawCircle(
            color = Color.White,
            radius = 18f,
            center = offset,
            style = Stroke(width = 5f)
        )
    }
}
