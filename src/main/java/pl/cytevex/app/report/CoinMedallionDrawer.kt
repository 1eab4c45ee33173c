package pl.cytevex.app.report

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

/**
 * Coin medallion: an amber glow, a fine outer rule, a thick inner ring around a dark disk,
 * sixteen dots around the edge, a stack of three ovals and two ovals above it.
 */
private val CoinMedallionDrawer: DrawScope.() -> Unit = {
    val center = this.center
    val r = size.minDimension / 2

    // 1. Soft amber glow fading to transparent.
    drawCircle(
        brush = Brush.radialGradient(listOf(Amber.copy(alpha = 0.20f), Color.Transparent)),
        radius = r
    )

    // 2. Fine outer rule.
    drawCircle(color = Amber.copy(alpha = 0.5f), radius = r, style = Stroke(width = 1.dp.toPx()))

    // 3. Heavy inner ring.
    drawCircle(color = Amber, radius = r * 0.79f, style = Stroke(width = 4.dp.toPx()))

    // 4. Dark inner disk.
    drawCircle(color = Color(0xFF35270C), radius = r * 0.65f)

    // 5. Sixteen dots spaced evenly around the edge.
    for (i in 0 until 16) {
        // i / 8 of π steps by 22.5°, so 16 steps close the full circle; i = 4 gives π/2, straight
        // down, since screen y grows downward.
        val a = Math.PI * i / 8
        // Dots are centred on the outer rule at radius r, not on the inner ring.
        val tick = Offset(
            center.x + (r * cos(a)).toFloat(),
            center.y + (r * sin(a)).toFloat()
        )
        drawCircle(color = Amber, radius = 1.dp.toPx(), center = tick)
    }

    // 6. Three stacked ovals, each with a darker outline.
    repeat(3) { k ->
        val yOff = center.y + 10.dp.toPx() - k * 7.dp.toPx()
        // Each later oval sits 7dp higher and paints over the one before; tops run from center +
        // 10dp (k = 0) to center − 4dp (k = 2).
        drawOval(
            color = Amber,
            topLeft = Offset(center.x - 18.dp.toPx(), yOff),
            size = Size(27.dp.toPx(), 12.dp.toPx())
        )
        // Same topLeft but only 8dp tall, so the outline traces the top two thirds of the 12dp
        // fill.
        drawOval(
            color = Color(0xFF503600),
            topLeft = Offset(center.x - 18.dp.toPx(), yOff),
            size = Size(27.dp.toPx(), 8.dp.toPx()),
            style = Stroke(width = 1.dp.toPx())
        )
    }

    // 7. Two ovals above the stack.
    drawOval(
        color = Amber,
        topLeft = Offset(center.x - 4.dp.toPx(), center.y - 20.dp.toPx()),
        size = Size(26.dp.toPx(), 12.dp.toPx())
    )
    drawOval(
        color = Amber.copy(alpha = 0.7f),
        topLeft = Offset(center.x + 12.dp.toPx(), center.y - 9.dp.toPx()),
        size = Size(10.dp.toPx(), 20.dp.toPx())
    )
}
