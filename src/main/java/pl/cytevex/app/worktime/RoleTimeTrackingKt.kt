/*
 * Draws an animated electrical switchboard onto a Compose DrawScope, with lit parts that follow a
 * status string and a startup progress value. switchboardStage turns the status and progress into
 * a SwitchboardStage of staged fractions. drawForemanSwitchboard reads those fractions, together
 * with flowPhase for moving sparks and pulse for LED brightness, and the private helpers draw
 * panels, text and LEDs. Every drawing call uses fixed coordinates on one grid, which
 * drawForemanSwitchboard scales and centres inside a saved canvas state that is restored
 * afterwards.
 */
package pl.cytevex.app.worktime

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb

/**
 * Only the exact strings "ACTIVE" and "PAUSED" change the picture; any other status, including
 * null, draws the idle board. flowPhase is used modulo 1, so values in 0..1 wrap cleanly, and
 * pulse scales most LED intensities.
 */
fun DrawScope.drawForemanSwitchboard(status: String?, startupProgress: Float, flowPhase: Float, pulse: Float) {
    val active = status == "ACTIVE"
    val paused = status == "PAUSED"
    // The stage is computed once per frame and shared by the supply cables, screen, LEDs, breakers
    // and bus bar.
    val stage = switchboardStage(status, startupProgress)
    val yellow = Color(0xFFFFBE2E)
    val blue = Color(0xFF43D8F5)
    val green = Color(0xFF24ED69)
    val phaseColors = listOf(yellow, blue, Color(0xFFDF8139))
    // The drawing is laid out on a 220 x 320 grid, scaled to fit and centred.
    val scale = minOf(size.width / 220f, size.height / 320f)
    drawIntoCanvas { canvas ->
        val previousSize = drawContext.size
        canvas.save()
        try {
        // The translation is applied before the scale, so the offsets are in real pixels. For a
        // 440 x 320 area the scale is 1, so left is (440 - 220) / 2 = 110 and top is 0.
        drawContext.transform.translate(
            left = (drawContext.transform.size.width - 220f * scale) / 2f,
            top = (drawContext.transform.size.height - 320f * scale) / 2f
        )
        drawContext.transform.scale(scale, scale, Offset.Zero)
        drawPanel(30f, 42f, 189f, 264f)
        drawTextLabel("PIDGEY", 45f, 57f, Color(0xFFABB8CD), 10f)
        // Incoming supply cables, one per phase, with sparks travelling along them.
        repeat(3) { phase ->
            val targetX = 43f + 15f * phase
            val outputY = 294f - 9f * phase
            val shoulder = 12f + 6f * phase
            // Each phase gets its own route, shifted 15 units right at the top and 9 units up at
            // the left edge, so the three cables do not overlap.
            val path = Path().apply {
                moveTo(2f, outputY)
                lineTo(shoulder, outputY)
                lineTo(shoulder, 22f + 6f * phase)
                quadraticBezierTo(shoulder, 10f, targetX, 10f)
                lineTo(targetX, 56f)
            }
            // Three strokes of decreasing width over the same path give a dark outline, an
            // insulation body and a core line.
            drawPath(path, Color(0xFF050B12), style = Stroke(width = 7f))
            drawPath(path, Color(0xFF4C5867), style = Stroke(width = 4f))
            drawPath(path, Color(0xFF172432), style = Stroke(width = 2f))
            val measure = PathMeasure().apply { setPath(path, false) }
            if (active && stage.sparkProgress > 0f) {
                val visible = Path()
                // Only the first sparkProgress fraction of the cable is lit. startWithMoveTo is
                // true so the extracted segment begins as a new subpath.
                measure.getSegment(0f, measure.length * stage.sparkProgress, visible, true)
                drawPath(visible, phaseColors[phase].copy(alpha = 0.18f), style = Stroke(width = 8f))
                drawPath(visible, phaseColors[phase].copy(alpha = 0.8f), style = Stroke(width = 1.7f))
                repeat(3) { spark ->
                    val progress = if (stage.sparkProgress < 1f) stage.sparkProgress else (flowPhase + spark / 3f + phase * 0.12f) % 1f
                    val point = measure.getPosition(measure.length * progress)
                    drawCircle(phaseColors[phase].copy(alpha = 0.22f), radius = 6f, center = point)
                    drawCircle(Color(0xFFFFF2CD), radius = 1.8f, center = point)
                }
            }
        }
        drawPanel(35f, 53f, 111f, 246f)
        drawPanel(149f, 65f, 67f, 229f)
        drawRoundRect(
            brush = Brush.linearGradient(listOf(Color(0xFF667484), Color(0xFF263341))),
            topLeft = Offset(48f, 70f),
            size = Size(67f, 91f),
            cornerRadius = CornerRadius(3f, 3f)
        )
        drawRoundRect(Color(0xFF030A12), topLeft = Offset(52f, 75f), size = Size(59f, 81f), cornerRadius = CornerRadius(2f, 2f))
        // When active, the screen glow follows the last LED fraction, so it is the final part of
        // the startup to brighten. When paused it is a fixed 0.2.
        val screenGlow = if (active) stage.ledProgress.last() else if (paused) 0.2f else 0f
        drawRect(Brush.verticalGradient(listOf(blue.copy(alpha = 0.16f * screenGlow), Color.Transparent)), topLeft = Offset(54f, 77f), size = Size(55f, 76f))
        // Label alpha runs from 0.3 to 1 with the glow; a glow of 0.5 gives 0.65. With no glow the
        // labels use a dull fixed grey.
        val label = if (screenGlow > 0f) blue.copy(alpha = 0.3f + screenGlow * 0.7f) else Color(0xFF394553)
        drawTextLabel("PIDGEY", 57f, 92f, label, 10f)
        drawTextLabel(if (active) "ZASILANIE" else "GOTOWA", 57f, 111f, label)
        drawTextLabel(if (active) "WLACZONE" else "START", 57f, 123f, label)
        drawTextLabel(if (paused) "PAUZA" else "SYSTEM", 57f, 135f, label)
        // The top LED is yellow and the other three are green. When paused all four use a fixed
        // 0.3 intensity rather than the pulse.
        repeat(4) { led -> drawLed(129f, 84f + led * 19f, if (led == 0) yellow else green, if (paused) 0.3f else stage.ledProgress[led] * pulse) }
        drawRect(Color(0xFF77818A), topLeft = Offset(45f, 179f), size = Size(91f, 5f))
        drawRect(Color(0xFF4C5D6E), topLeft = Offset(45f, 221f), size = Size(91f, 4f))
        // Circuit breakers with their outgoing cables.
        repeat(4) { breaker ->
            val x = 48f + 21f * breaker
            val progress = stage.breakerProgress[breaker]
            drawRoundRect(Brush.horizontalGradient(listOf(Color(0xFF485463), Color(0xFFB0B5B6), Color(0xFF57636D))), topLeft = Offset(x, 169f), size = Size(17f, 58f), cornerRadius = CornerRadius(2f, 2f))
            drawCircle(Color(0xFF28323D), radius = 2.5f, center = Offset(x + 8.5f, 175f))
            drawLine(Color(0xFF8D9BA9), Offset(x + 6.5f, 175f), Offset(x + 10.5f, 175f), strokeWidth = 0.8f)
            drawRect(Color(0xFF182432), topLeft = Offset(x + 3f, 185f), size = Size(11f, 23f))
            // The knob slides from y 199 at progress 0 up to 187 at progress 1.
            val knobY = 199f - 12f * progress
            drawRoundRect(Brush.verticalGradient(listOf(Color(0xFFAFB6BD), Color(0xFF333E49))), topLeft = Offset(x + 2f, knobY), size = Size(13f, 8f), cornerRadius = CornerRadius(1f, 1f))
            // The stripe turns green only once the breaker is essentially fully up (above 0.98),
            // so it stays yellow through the whole travel.
            drawLine(if (progress > 0.98f) green else yellow, Offset(x + 4f, knobY + 2f), Offset(x + 13f, knobY + 2f), strokeWidth = 1.4f)
            drawTextLabel("C16", x + 2f, 217f, Color(0xFF16212B), 5f)
            // There are four breakers but three phase colours, so breaker 3 reuses the first
            // colour.
            val color = phaseColors[breaker % 3]
            val cable = Path().apply {
                moveTo(x + 8f, 227f)
                cubicTo(x + 8f, 248f, x + 2f, 271f, x + 14f, 287f)
            }
            drawPath(cable, Color(0xFF02070B), style = Stroke(width = 6f))
            drawPath(cable, color.copy(alpha = 0.45f), style = Stroke(width = 3f))
            // Sparks on a breaker's outgoing cable wait until the LED with the same index passes
            // half brightness. Each cable's spark is offset 0.2 along its path.
            if (active && stage.ledProgress[breaker] > 0.5f) {
                val measure = PathMeasure().apply { setPath(cable, false) }
                val point = measure.getPosition(measure.length * ((flowPhase + breaker * 0.2f) % 1f))
                drawCircle(color.copy(alpha = 0.25f), radius = 5f, center = point)
                drawCircle(color, radius = 1.7f, center = point)
            }
        }
        drawLine(Color(0xFF4D3D29), Offset(46f, 164f), Offset(136f, 164f), strokeWidth = 3f)
        // The bus bar fills left to right over its 90-unit length as busProgress rises.
        if (stage.busProgress > 0f) drawLine(yellow.copy(alpha = if (active) 0.8f else 0.2f), Offset(46f, 164f), Offset(46f + 90f * stage.busProgress, 164f), strokeWidth = 2f)
        val indicatorGlow = screenGlow * pulse
        drawLed(167f, 83f, green, indicatorGlow)
        drawLed(183f, 83f, green, indicatorGlow)
        // The third indicator mirrors the first LED fraction, not the screen glow.
        drawLed(199f, 83f, yellow, if (paused) 0.45f else stage.ledProgress[0] * pulse)
        drawRoundRect(Color(0xFF364453), topLeft = Offset(159f, 98f), size = Size(48f, 113f), cornerRadius = CornerRadius(3f, 3f))
        drawRoundRect(Color(0xFF030B12), topLeft = Offset(162f, 101f), size = Size(42f, 107f), cornerRadius = CornerRadius(2f, 2f))
        drawTextLabel("SYSTEM", 166f, 117f, label, size = 7f)
        // "ONLINE" needs a glow above 0.9, so it appears only near the very end of the startup.
        drawTextLabel(if (active && screenGlow > 0.9f) "ONLINE" else if (paused) "PAUZA" else "OFF", 166f, 133f, label, size = 7f)
        // The bars grow 7 units each from a height of 8, and every bar's bottom edge stays at y
        // 194; bar 5 is 43 units tall.
        repeat(6) { bar -> drawRect(if (active && screenGlow > 0.8f) green.copy(alpha = 0.65f + pulse * 0.3f) else Color(0xFF22332D), topLeft = Offset(166f + bar * 5.5f, 194f - 7f * bar - 8f), size = Size(3.6f, 8f + 7f * bar)) }
        drawCircle(Color(0xFF5D4212), radius = 16f, center = Offset(183f, 239f))
        drawCircle(yellow, radius = 13f, center = Offset(183f, 238f))
        drawCircle(Brush.radialGradient(listOf(Color(0xFFFF6248), Color(0xFF9F1719), Color(0xFF400B10)), center = Offset(180f, 234f), radius = 15f), radius = 10f, center = Offset(183f, 238f))
        drawCircle(Color(0xFFFF8E67), radius = 9f, center = Offset(183f, 238f), style = Stroke(width = 0.6f))
        drawTextLabel("KONTROLA", 160f, 270f, Color(0xFF9AA7B7), 6f)
        drawTextLabel("PIDGEY", 166f, 281f, Color(0xFF67798C), 6f)
        } finally {
            // Running this in finally keeps the canvas save and restore balanced, and restores the
            // size even if a drawing call throws.
            canvas.restore()
            drawContext.size = previousSize
        }
    }
}

/**
 * Three nested rounded rectangles, inset by 1.5 and 4 units, form a bevelled frame around a dark
 * face. Width and height below 8 would give the inner rectangle a negative size.
 */
private fun DrawScope.drawPanel(x: Float, y: Float, width: Float, height: Float) {
    drawRoundRect(Color(0xFF1B3552), topLeft = Offset(x, y), size = Size(width, height), cornerRadius = CornerRadius(3f, 3f))
    drawRoundRect(Color(0xFF2E4857), topLeft = Offset(x + 1.5f, y + 1.5f), size = Size(width - 3f, height - 3f), cornerRadius = CornerRadius(2f, 2f))
    drawRoundRect(Color(0xFF06111F), topLeft = Offset(x + 4f, y + 4f), size = Size(width - 8f, height - 8f), cornerRadius = CornerRadius(2f, 2f))
}

/**
 * Maps status and progress to staged fractions, each clamped to 0..1. Only "ACTIVE" depends on the
 * progress; "PAUSED" and every other status return fixed values.
 */
fun switchboardStage(status: String?, startupProgress: Float): SwitchboardStage = when (status) {
    "ACTIVE" -> if (startupProgress < 0.30f) {
        // Rises from 0.05 at progress 0 towards 1 just below 0.30. The lower clamp keeps it above
        // zero; progress 0.15 gives 0.5.
        SwitchboardStage((startupProgress / 0.30f).coerceIn(0.05f, 1f), 0f, List(4) { 0f }, List(4) { 0f })
    } else {
        // Between 0.30 and 0.32 every value built here apart from the spark progress is still zero.
        val displayStart = 0.32f
        // The feed fills between progress 0.32 and 0.38, so 0.35 gives 0.5.
        val feed = ((startupProgress - displayStart) / (0.38f - displayStart)).coerceIn(0f, 1f)
        // The second argument rises slowly, reaching 1 at progress 0.66; at 0.35 it is about
        // 0.088.
        val output = ((startupProgress - displayStart) / 0.34f).coerceIn(0f, 1f)
        // In the third list, each entry starts 0.054 later and takes 0.070 to fill, so the last
        // entry reaches 1 at 0.552. The fourth list staggers entries along the feed by 0.18; at
        // feed 0.5 the values are 1, 0.8, 0.35 and 0.
        SwitchboardStage(1f, output, List(4) { index -> ((startupProgress - (displayStart + index * 0.054f)) / 0.070f).coerceIn(0f, 1f) }, List(4) { index -> ((feed - index * 0.18f) / 0.40f).coerceIn(0f, 1f) })
    }
    "PAUSED" -> SwitchboardStage(0f, 0f, List(4) { if (it < 2) 1f else 0f }, List(4) { if (it < 2) 1f else 0f })
    else -> SwitchboardStage(0f, 0f, List(4) { 0f }, List(4) { 0f })
}

/**
 * The text goes through the native canvas, so it inherits the current translate and scale. x and y
 * give the left end of the baseline, and size is in grid units.
 */
private fun DrawScope.drawTextLabel(text: String, x: Float, y: Float, color: Color, size: Float = 8f) {
    drawIntoCanvas { canvas ->
        canvas.nativeCanvas.drawText(
            text,
            x,
            y,
            android.graphics.Paint().apply {
                isAntiAlias = true
                this.color = color.toArgb()
                textSize = size
                isFakeBoldText = true
                letterSpacing = 0.05f
            }
        )
    }
}

/**
 * Draws a halo, a dark ring, a core of the given intensity and a small highlight. At intensity 0
 * only the faint 0.12 halo and the dark ring show; at intensity 1 the halo alpha reaches 0.3.
 */
private fun DrawScope.drawLed(x: Float, y: Float, color: Color, intensity: Float = 1f) { drawCircle(color.copy(alpha = (0.12f + 0.18f * intensity).coerceIn(0f, 1f)), radius = 4.6f, center = Offset(x, y)); drawCircle(Color(0xFF06111F), radius = 4f, center = Offset(x, y)); drawCircle(color.copy(alpha = intensity.coerceIn(0f, 1f)), radius = 2.8f, center = Offset(x, y)); drawCircle(Color.White.copy(alpha = 0.5f * intensity), radius = 1f, center = Offset(x - 0.8f, y - 0.8f)) }
