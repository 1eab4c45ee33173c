/*
 * Draws the switchboard image scaled to fit its canvas and, while status is "ACTIVE" or "PAUSED",
 * draws an animated cabinet scene over it in a 1254-unit coordinate space mapped onto the drawn
 * image. A 6.4-second progress value is animated only when status changes to "ACTIVE" from another
 * state. cabinetSequence splits it into the staged values feed, disconnect, breakers and screen,
 * which drive the cable reveal, the handle rotation, breakers arming one by one and the screen
 * panel. A separate looping flow value runs only while active; it moves light dots along the
 * cables and scrolls the screen waveforms. Paused shows the completed scene in amber, with no
 * cables and with frozen waves.
 */
package pl.cytevex.app.worktime

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.isActive
import pl.cytevex.app.R
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.sin

private val CabinetAmber = Color(0xFFF4B83E)
private val CabinetGreen = Color(0xFF63E39B)
private val CabinetBlue = Color(0xFF5ACCF2)

/**
 * Breaker mount centres in overlay units, 46 in total (10 + 10 + 15 + 11), stored in four evenly
 * spaced rows; the first row runs from x 155 to 155 + 9 × 29.2 = 417.8 at y 493. The list order
 * sets the order in which breakers arm.
 */
private val BreakerPositions = buildList {
    repeat(10) { add(Offset(155f + it * 29.2f, 493f)) }
    repeat(10) { add(Offset(155f + it * 29.2f, 662f)) }
    repeat(15) { add(Offset(159f + it * 26.8f, 854f)) }
    repeat(11) { add(Offset(727f + it * 32.8f, 865f)) }
}

/**
 * Maps value linearly from [start, end] onto [0, 1] and clamps it. For example, value 0.26 with
 * start 0.19 and end 0.33 gives 0.07 / 0.14 = 0.5. Values before start give 0 and values after end
 * give 1.
 */
private fun phase(value: Float, start: Float, end: Float): Float =
    ((value - start) / (end - start)).coerceIn(0f, 1f)

/**
 * With the 6,400 ms linear tween, the four windows last about 1,216, 896, 3,392 and 896 ms. Each
 * stage value stays at 0 until its window opens and stays at 1 once the window has passed.
 */
fun cabinetSequence(progress: Float): CabinetSequence =
    // Splits the overall progress into four consecutive phases.
    CabinetSequence(
        phase(progress, 0f, 0.19f),
        phase(progress, 0.19f, 0.33f),
        phase(progress, 0.33f, 0.86f),
        phase(progress, 0.86f, 1f)
    )

@Composable
fun ForemanCabinetAnimation(
    status: String?,
    pulse: Float,
    modifier: Modifier
) {
    val imageBitmap = ImageBitmap.imageResource(R.drawable.foreman_switchboard_wide)
    val active = status == "ACTIVE"
    val paused = status == "PAUSED"
    // Starts at 1 when first composed in a running state, so the scene appears complete instead of
    // replaying its build-up; every other status starts it at 0.
    val progress = remember {
        Animatable(if (status == "ACTIVE" || status == "PAUSED") 1f else 0f)
    }
    val flow = remember { Animatable(0f) }
    // Holds the status seen by the previous effect run. It starts equal to status, so on first
    // composition the previous status always matches the current one and no build-up is played.
    val lastStatus = remember { mutableStateOf(status) }

    LaunchedEffect(status) {
        val previousStatus = lastStatus.value
        lastStatus.value = status
        // Plays the build-up only when the status is now ACTIVE and the previous one was neither
        // ACTIVE nor PAUSED, for example null to ACTIVE. PAUSED to ACTIVE, ACTIVE to PAUSED and
        // any change to a stopped status jump straight to 1, or to 0 when stopped.
        if (!active || previousStatus == "ACTIVE" || previousStatus == "PAUSED") {
            progress.snapTo(if (status == "ACTIVE" || status == "PAUSED") 1f else 0f)
        } else {
            // Resets to 0 before animating so the build-up always starts from an empty cabinet. A
            // status change during the tween cancels this effect and snaps to the new final value.
            progress.snapTo(0f)
            progress.animateTo(
                targetValue = 1f,
                animationSpec = tween(6_400, easing = LinearEasing)
            )
        }
    }

    // Keyed on active, so becoming paused or stopped cancels the loop and leaves flow at 0.
    // Becoming active starts a new loop from 0.
    LaunchedEffect(active) {
        flow.snapTo(0f)
        if (active) {
            // Each pass goes from 0 to 1 over 1,650 ms and then jumps back to 0, which gives a
            // sawtooth that the cable dots and waveforms treat as a repeating phase.
            while (isActive) {
                flow.animateTo(1f, tween(1_650, easing = LinearEasing))
                flow.snapTo(0f)
            }
        }
    }

    // progress is read in composition but flow is read inside the draw lambda. Per-frame flow
    // changes therefore only invalidate drawing.
    val drawProgress = progress.value
    Canvas(modifier) {
        val drawFlow = flow.value
        val image = imageBitmap
        // Contain-style fit: the smaller of the two ratios keeps the whole image visible. For
        // example, a 1000 × 600 canvas and a 2000 × 1000 image give 0.5, so the image is drawn at
        // 1000 × 500 with offsetY 50.
        val fitted = min(size.width / image.width, size.height / image.height)
        // The floor of 1 keeps dstSize valid on a zero-sized canvas.
        val imageWidth = (image.width * fitted).toInt().coerceAtLeast(1)
        val imageHeight = (image.height * fitted).toInt().coerceAtLeast(1)
        val offsetX = (size.width - imageWidth) / 2f
        val offsetY = (size.height - imageHeight) / 2f
        drawImage(
            image = image,
            dstOffset = IntOffset(offsetX.toInt(), offsetY.toInt()),
            dstSize = IntSize(imageWidth, imageHeight)
        )

        // Stopped or unknown statuses show only the background image.
        if (!active && !paused) return@Canvas
        val stage = cabinetSequence(drawProgress)
        // Overlay coordinates are authored on a 1254 × 1254 grid and scaled separately in x and y.
        // For example, a drawn width of 627 gives scaleX 0.5, so overlay x 800 lands 400 pixels
        // right of offsetX.
        withTransform({
            translate(offsetX, offsetY)
            scale(
                scaleX = imageWidth / 1254f,
                scaleY = imageHeight / 1254f,
                pivot = Offset.Zero
            )
        }) {
            val accent = if (paused) CabinetAmber else CabinetGreen

            // Cables and their moving lights are drawn only while running, not while paused.
            if (active) {
                val cableBottom = 1246f
                // Cable strokes show only inside these five rectangles, so the cables appear only
                // in those windows of the image even though each path runs the full height.
                val fiberClip = Path().apply {
                    addRect(Rect(765f, 1195f, 965f, 1254f))
                    addRect(Rect(765f, 1088f, 965f, 1123f))
                    addRect(Rect(778f, 724f, 964f, 782f))
                    addRect(Rect(783f, 565f, 960f, 721f))
                    addRect(Rect(783f, 493f, 960f, 557f))
                }
                withTransform({ clipPath(fiberClip) }) {
                    // Three vertical cables, each running from y 1246 up to y 565 with a waypoint
                    // at 731, for a length of 681 units. index staggers their light dots.
                    listOf(800f, 871f, 942f).forEachIndexed { index, x ->
                        val cable = Path().apply {
                            moveTo(x, cableBottom)
                            lineTo(x, 731f)
                            lineTo(x, 565f)
                        }
                        val measure = PathMeasure().apply { setPath(cable, false) }
                        val revealed = Path()
                        // Takes the part of the path from its bottom start up to feed × length, so
                        // the cables grow upward. A feed of 0.5 reveals up to about y 905.5.
                        measure.getSegment(
                            0f,
                            measure.length * stage.feed,
                            revealed,
                            true
                        )
                        drawPath(
                            revealed,
                            CabinetBlue.copy(alpha = 0.12f),
                            style = Stroke(15f)
                        )
                        drawPath(
                            revealed,
                            CabinetBlue.copy(alpha = 0.72f),
                            style = Stroke(4f)
                        )
                        // Evaluates as ((flow + index × 0.23) mod 1) × feed, which keeps each dot
                        // inside the revealed part. For example, flow 0.9 on cable 2 gives 1.36
                        // mod 1 = 0.36; with feed 0.5 that is 0.18 of 681, or about 122.6 units
                        // above the bottom.
                        val smoothFlow = (drawFlow + index * 0.23f) % 1f * stage.feed
                        val distance = measure.length * smoothFlow
                        val lightPosition = measure.getPosition(distance)
                        drawCircle(
                            CabinetBlue.copy(alpha = 0.2f),
                            radius = 18f,
                            center = lightPosition
                        )
                        drawCircle(
                            Color(0xFFD2F8FF),
                            radius = 5f,
                            center = lightPosition
                        )
                    }
                }
            }

            // The disconnect housing and handle appear once the disconnect stage starts and stay
            // visible after it ends.
            if (stage.disconnect > 0f) {
                drawRoundRect(
                    brush = Brush.linearGradient(
                        listOf(Color(0xFF555D65), Color(0xFF343B42))
                    ),
                    topLeft = Offset(884f, 275f),
                    size = Size(98f, 151f),
                    cornerRadius = CornerRadius(5f)
                )
                val emergencyCenter = Offset(932f, 328f)
                drawCircle(Color(0xFF171B1E), radius = 39f, center = emergencyCenter)
                drawCircle(
                    Color(0xFF77818A),
                    radius = 38f,
                    center = emergencyCenter,
                    style = Stroke(2f)
                )
                drawCircle(
                    Color(0xFF2D343A),
                    radius = 28f,
                    center = emergencyCenter
                )
                // The handle is drawn hanging down from the pivot and turns with the stage value;
                // disconnect 0.5 gives -45 degrees and completion gives a quarter turn.
                val handleAngle = -90f * stage.disconnect
                withTransform({
                    rotate(handleAngle, pivot = emergencyCenter)
                }) {
                    drawRoundRect(
                        color = Color(0xFF111417),
                        topLeft = Offset(918f, 335f),
                        size = Size(29f, 86f),
                        cornerRadius = CornerRadius(12f)
                    )
                    drawRoundRect(
                        brush = Brush.horizontalGradient(
                            listOf(
                                Color(0xFFEA361C),
                                Color(0xFFFF6840),
                                Color(0xFFBA2412)
                            )
                        ),
                        topLeft = Offset(925f, 340f),
                        size = Size(16f, 72f),
                        cornerRadius = CornerRadius(6f)
                    )
                }
                // A small live-state indicator appears only once the
                // disconnect phase has completed.
                if (stage.disconnect >= 1f) {
                    drawCircle(
                        accent.copy(alpha = 0.17f),
                        23f,
                        Offset(976f, 262f)
                    )
                    drawCircle(accent, 7f, Offset(976f, 262f))
                }
            }

            // Each breaker fades in over 1/46 of the breakers stage, in list order. At breakers
            // 0.25 the value is 11.5, so breakers 0 to 10 are fully armed, breaker 11 is at 0.5,
            // and breakers 12 onward are skipped.
            BreakerPositions.forEachIndexed { index, mount ->
                val armed = ((stage.breakers * BreakerPositions.size) - index)
                    .coerceIn(0f, 1f)
                if (armed <= 0f) return@forEachIndexed
                drawRoundRect(
                    Color(0xFF252C32),
                    topLeft = Offset(mount.x - 12f, mount.y - 22f),
                    size = Size(24f, 36f),
                    cornerRadius = CornerRadius(2f)
                )
                // The lever slides up from mount.y − 4 to mount.y − 19 as armed goes from 0 to 1,
                // while the indicator above it fades in with the same value.
                val leverTop = mount.y - 4f - (15f * armed)
                drawRoundRect(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color(0xFF94AAB7),
                            Color(0xFF314A5A),
                            Color(0xFF101B23)
                        )
                    ),
                    topLeft = Offset(mount.x - 10f, leverTop),
                    size = Size(20f, 13f),
                    cornerRadius = CornerRadius(2f)
                )
                drawLine(
                    Color(0xFFCEDEE4),
                    Offset(mount.x - 8f, leverTop + 2f),
                    Offset(mount.x + 8f, leverTop + 2f),
                    strokeWidth = 2f
                )
                drawCircle(
                    accent.copy(alpha = 0.18f * armed),
                    13f,
                    Offset(mount.x, mount.y - 30f)
                )
                drawRoundRect(
                    accent.copy(alpha = armed),
                    topLeft = Offset(mount.x - 6f, mount.y - 32f),
                    size = Size(12f, 4f),
                    cornerRadius = CornerRadius(1f)
                )
            }

            if (stage.screen > 0f) {
                // Paused dims the whole screen panel to 65 percent of the stage value, and every
                // screen element multiplies its alpha by this.
                val screenAlpha = stage.screen * if (paused) 0.65f else 1f
                drawRect(
                    Color(0xFF102A38).copy(alpha = screenAlpha),
                    topLeft = Offset(159f, 115f),
                    size = Size(399f, 194f)
                )
                drawCabinetText(
                    screenAlpha,
                    "POLE SN",
                    177f,
                    152f,
                    31f,
                    CabinetBlue
                )
                drawLine(
                    CabinetBlue.copy(alpha = 0.35f * screenAlpha),
                    Offset(177f, 163f),
                    Offset(538f, 163f),
                    strokeWidth = 2f
                )

                repeat(3) { row ->
                    val y = 183f + row * 29f
                    drawLine(
                        CabinetBlue.copy(alpha = 0.12f * screenAlpha),
                        Offset(178f, y),
                        Offset(436f, y),
                        strokeWidth = 1.5f
                    )
                }
                // One waveform for each of the three lines, drawn with 81 samples over 258 units,
                // centred on y 212 with an amplitude of 29.
                listOf(CabinetAmber, CabinetGreen, CabinetBlue).forEachIndexed { line, color ->
                    val wave = Path()
                    for (sample in 0..80) {
                        val along = sample / 80f
                        val waveX = 178f + along * 258f
                        // The lines are offset from each other by a third of a cycle. Subtracting
                        // flow moves each wave one full cycle to the right per flow loop, and
                        // paused uses a fixed phase so the waves hold still.
                        val waveY = 212f - sin(
                            2.0 * PI * (along - if (paused) 0f else drawFlow) +
                                line * 2.0 * PI / 3.0
                        ).toFloat() * 29f
                        if (sample == 0) wave.moveTo(waveX, waveY)
                        else wave.lineTo(waveX, waveY)
                    }
                    drawPath(
                        wave,
                        color.copy(alpha = 0.12f * screenAlpha),
                        style = Stroke(11f)
                    )
                    drawPath(
                        wave,
                        color.copy(alpha = screenAlpha),
                        style = Stroke(3.5f)
                    )
                    drawCabinetText(
                        screenAlpha,
                        "L${line + 1}",
                        180f + line * 86f,
                        286f,
                        24f,
                        color
                    )
                }
                drawLine(
                    accent.copy(alpha = screenAlpha),
                    Offset(486f, 184f),
                    Offset(486f, 241f),
                    strokeWidth = 5f
                )
                drawLine(
                    accent.copy(alpha = screenAlpha),
                    Offset(463f, 184f),
                    Offset(509f, 184f),
                    strokeWidth = 5f
                )
                // While running, the glow's alpha follows pulse; for example, pulse 0.5 gives 0.14
                // before the screen fade is applied.
                val rotorAlpha = if (paused) 0.1f else 0.1f + pulse * 0.08f
                drawCircle(
                    accent.copy(alpha = rotorAlpha * screenAlpha),
                    24f,
                    Offset(486f, 213f)
                )
                drawCircle(
                    accent.copy(alpha = screenAlpha),
                    9f,
                    Offset(486f, 213f)
                )
                drawCabinetText(
                    screenAlpha,
                    if (paused) "II" else "ON",
                    466f,
                    286f,
                    28f,
                    accent
                )
            }
        }
    }
}

/**
 * Draws text through the native Android canvas under the current DrawScope transform, so x, y and
 * textSize are overlay units and scale with the image. y is the text baseline, following
 * Canvas.drawText.
 */
private fun DrawScope.drawCabinetText(
    alpha: Float,
    text: String,
    x: Float,
    y: Float,
    textSize: Float,
    color: Color
) {
    drawIntoCanvas { canvas ->
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Replaces the colour's own alpha with the supplied alpha instead of multiplying by
            // it.
            this.color = color.copy(alpha = alpha).toArgb()
            this.textSize = textSize
            typeface = Typeface.MONOSPACE
        }
        // A new anti-aliased monospace Paint is built on every call, once for each label in each
        // frame.
        canvas.nativeCanvas.drawText(text, x, y, paint)
    }
}
