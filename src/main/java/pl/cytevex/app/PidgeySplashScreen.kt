/*
 * Shows a full-screen startup splash in Jetpack Compose, with a hero image, a gradient tagline, a
 * progress bar and an optional status line. PidgeySplashScreen runs a timer-driven linear
 * animation that fills the bar. A second effect calls the finish callback once the minimum time
 * has passed and the caller allows finishing. A caller-supplied update progress, when present,
 * replaces the timed value. GradientText and SplashProgress are private helpers for the splash,
 * and PidgeyBrandMark draws a scalable vector mark on its own canvas.
 */
package pl.cytevex.app

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pl.cytevex.app.core.design.PidgeyColors

/**
 * Default minimum splash time in milliseconds, used both as the tween length and as the delay that
 * ends it.
 */
internal const val PIDGEY_SPLASH_DURATION_MILLIS = 4_500L

private val SplashBackground = Color(0xFF02030A)
private val SplashViolet = Color(0xFFA63CFF)
private val SplashBlue = Color(0xFF2878FF)
/**
 * Width-to-height ratio for the hero image, so its height is width divided by this value; a
 * 360dp-wide screen gives an image about 717dp tall.
 */
private const val SplashHeroAspectRatio = 0.5021739f

/**
 * Full-screen startup splash. Calls [onFinished] once [durationMillis] has elapsed
 * and [canFinish] is true.
 */
@Composable
fun PidgeySplashScreen(
    onFinished: () -> Unit,
    durationMillis: Long = PIDGEY_SPLASH_DURATION_MILLIS,
    canFinish: Boolean = true,
    updateStatus: String? = null,
    updateProgress: Float? = null
) {
    // Runs from 0 to 1 and is read during composition, so each animation frame recomposes the
    // progress bar.
    val progress = remember { Animatable(0f) }
    var minimumDurationElapsed by remember { mutableStateOf(false) }

    // Back presses are ignored while the splash is visible.
    BackHandler(enabled = true) { }

    // Keyed on durationMillis, so a new duration relaunches the block, and the tween then
    // continues from the current progress value rather than from 0.
    LaunchedEffect(durationMillis) {
        val animation = launch {
            progress.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = durationMillis.toInt(),
                    easing = LinearEasing
                )
            )
        }
        // The delay, not the animation, decides when the minimum time ends; cancelling and
        // snapping afterwards leaves the bar exactly full even if animation frames lagged behind.
        delay(durationMillis)
        animation.cancel()
        progress.snapTo(1f)
        minimumDurationElapsed = true
    }

    // Relaunches whenever either key changes, so if canFinish only becomes true after the timer,
    // onFinished fires at that moment instead.
    LaunchedEffect(minimumDurationElapsed, canFinish) {
        if (minimumDurationElapsed && canFinish) onFinished()
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(SplashBackground)
            .semantics {
                testTag = "pidgey_startup_splash"
                contentDescription = "Podesłałem od przyszłości wiadomosc dla Ciebie, od Ciebie z przyszłości."
            }
    ) {
        // FillBounds stretches the image to the box set by aspectRatio, and the Column below is
        // drawn over it.
        Image(
            painter = painterResource(id = R.drawable.pidgey_splash_reference_hero),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(SplashHeroAspectRatio)
                .align(Alignment.TopCenter),
            contentScale = ContentScale.FillBounds
        )

        // Tagline and progress sit at the bottom of the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The weighted spacer takes all free height, which pushes the tagline and bar to the
            // bottom despite Arrangement.Top.
            Spacer(Modifier.weight(1f))
            GradientText(
                text = "-FUTURE STARTS NOW-",
                style = TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                ),
                brush = Brush.horizontalGradient(
                    colors = listOf(SplashViolet, Color(0xFF8760FF), SplashBlue)
                )
            )
            Spacer(Modifier.height(18.dp))
            // An external value wins over the timer, so updateProgress of 0.3 shows a 30% bar even
            // after the timed progress has reached 1.
            SplashProgress(updateProgress ?: progress.value)
            // Null or blank status text adds neither the spacer nor the Text.
            if (!updateStatus.isNullOrBlank()) {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = updateStatus,
                    color = PidgeyColors.muted,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
            // Bottom spacing scales with the available height.
            Spacer(Modifier.height(this@BoxWithConstraints.maxHeight * 0.048f))
        }
    }
}

@Composable
fun PidgeyBrandMark(markSize: Int) {
    Canvas(
        modifier = Modifier
            .size(markSize.dp)
            .semantics {
                contentDescription = "Pidgey brand mark"
                testTag = "pidgey_brand_mark"
            }
    ) {
        // Shape coordinates are laid out on a 120-unit square and scaled to the shorter side; on a
        // 240px canvas unit is 2, so Offset(28f, 73f) lands at (56, 146).
        val unit = size.minDimension / 120f
        drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(Color(0x665B3DFF), Color(0x004A90D9)),
                radius = size.minDimension * 0.55f
            )
        )

        // Builds a closed polygon by moving to the first point and drawing lines to the rest; an
        // empty list would throw at first().
        fun path(points: List<Offset>): Path = Path().apply {
            moveTo(points.first().x * unit, points.first().y * unit)
            points.drop(1).forEach { point -> lineTo(point.x * unit, point.y * unit) }
            close()
        }

        // The polygons are painted in order, so later shapes cover earlier ones where they
        // overlap.
        drawPath(
            path(
                listOf(
                    Offset(28f, 73f),
                    Offset(56f, 60f),
                    Offset(86f, 72f),
                    Offset(63f, 84f)
                )
            ),
            brush = Brush.linearGradient(colors = listOf(SplashViolet, Color.White, SplashBlue))
        )
        drawPath(
            path(listOf(Offset(44f, 50f), Offset(12f, 22f), Offset(18f, 66f))),
            brush = Brush.linearGradient(colors = listOf(SplashBlue, Color.White))
        )
        drawPath(
            path(listOf(Offset(58f, 48f), Offset(56f, 18f), Offset(82f, 44f))),
            brush = Brush.linearGradient(colors = listOf(Color.White, SplashViolet))
        )
        // A white dot of radius 6 units with a blue centre of radius 2, drawn last so it sits
        // above every polygon.
        drawCircle(color = Color.White, center = Offset(70f * unit, 50f * unit), radius = 6f * unit)
        drawCircle(color = SplashBlue, center = Offset(70f * unit, 50f * unit), radius = 2f * unit)
    }
}

@Composable
private fun GradientText(
    text: String,
    style: TextStyle,
    brush: Brush
) {
    // Setting the brush on the style paints the gradient across the whole text run instead of
    // using a solid color.
    val coloredStyle = style.copy(brush = brush)
    Text(
        text = text,
        style = coloredStyle,
        textAlign = TextAlign.Center,
        maxLines = 1
    )
}

@Composable
private fun SplashProgress(progress: Float) {
    Box(
        modifier = Modifier
            .width(260.dp)
            .height(3.dp)
            .clip(CircleShape)
            .background(Color(0xFF292A32))
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(progress.coerceIn(0f, 1f))
                .height(3.dp)
                .clip(CircleShape)
                .background(Brush.horizontalGradient(listOf(SplashViolet, SplashBlue)))
        )
    }
}
