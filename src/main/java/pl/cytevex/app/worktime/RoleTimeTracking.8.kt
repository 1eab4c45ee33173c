package pl.cytevex.app.worktime

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BusinessCenter
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Engineering
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.QueryStats
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.cytevex.app.viewmodels.Role
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

private fun drawForemanSwitchboardPanel(
    scope: DrawScope,
    left: Float,
    top: Float,
    width: Float,
    height: Float
) {
    val right = left + width
    val bottom = top + height

    // The order matters: shadow, gradient body, outline, then inset screen, with each layer drawn
    // over the one before.
    scope.drawRoundRect(
        color = Color.Black.copy(alpha = 0.65f),
        topLeft = Offset(left + 5f, top + 6f),
        size = Size(width, height),
        cornerRadius = androidx.compose.ui.geometry.CornerRadius(6f)
    )
    scope.drawRoundRect(
        brush = Brush.linearGradient(
            colors = listOf(Color(0xFF536170), Color(0xFF1E2835), Color(0xFF0B131D)),
            start = Offset(left, top),
            end = Offset(right, bottom)
        ),
        topLeft = Offset(left, top),
        size = Size(width, height),
        cornerRadius = androidx.compose.ui.geometry.CornerRadius(6f)
    )
    scope.drawRoundRect(
        color = Color(0xFF7C8794),
        topLeft = Offset(left, top),
        size = Size(width, height),
        cornerRadius = androidx.compose.ui.geometry.CornerRadius(6f),
        style = Stroke(width = 0.8f)
    )
    // The screen is inset 7 px horizontally and 8 px vertically on each side, hence width − 14 and
    // height − 16.
    scope.drawRoundRect(
        color = Color(0xFF0A121C),
        topLeft = Offset(left + 7f, top + 8f),
        size = Size(width - 14f, height - 16f),
        cornerRadius = androidx.compose.ui.geometry.CornerRadius(3f)
    )

    val screwOffset = 3f
    listOf(
        Offset(left + screwOffset, top + 4f),
        Offset(right - screwOffset, top + 4f),
        Offset(left + screwOffset, bottom - 4f),
        Offset(right - screwOffset, bottom - 4f)
    ).forEach { center ->
        scope.drawCircle(color = Color(0xFF8190A0), radius = 1.7f, center = center)
        scope.drawLine(Color(0xFF17202B), center - Offset(1f, 0f), center + Offset(1f, 0f), strokeWidth = 0.7f)
    }
}

private fun drawForemanSwitchboardLabel(
    scope: DrawScope,
    text: String,
    x: Float,
    y: Float,
    color: Color,
    textSize: Float = 7f
) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color.toArgb()
        // Paint.textSize is in raw pixels, not sp, and y is the text baseline.
        this.textSize = textSize
        typeface = Typeface.create("sans-serif", Typeface.BOLD)
    }
    scope.drawContext.canvas.nativeCanvas.drawText(text, x, y, paint)
}

private fun drawForemanSwitchboardLed(
    scope: DrawScope,
    x: Float,
    y: Float,
    color: Color,
    glow: Float
) {
    scope.drawCircle(color = Color(0xFF03080D), radius = 4.4f, center = Offset(x, y))
    scope.drawCircle(color = Color(0xFF516071), radius = 3.8f, center = Offset(x, y), style = Stroke(width = 0.7f))
    // With a glow of 0 or less, the LED draws a dark unlit lens instead of the halo.
    if (glow > 0f) {
        scope.drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(color.copy(alpha = glow * 0.48f), Color.Transparent),
                center = Offset(x, y),
                radius = 10f
            ),
            radius = 10f,
            center = Offset(x, y)
        )
        scope.drawCircle(color = color.copy(alpha = glow), radius = 2.8f, center = Offset(x, y))
        scope.drawCircle(
            color = Color.White.copy(alpha = glow * 0.85f),
            radius = 1.1f,
            center = Offset(x - 0.4f, y - 0.6f)
        )
    } else {
        scope.drawCircle(color = Color(0xFF26323D), radius = 2.7f, center = Offset(x, y))
    }
}

// Startup sequence: base power, then the screen, then breaker inputs and outputs one after another.
fun switchboardStage(status: String, startupProgress: Float): SwitchboardStage {
    // A paused board keeps the screen and inputs lit but has no base power and dims the outputs to
    // 0.35.
    if (status == "PAUSED") {
        return SwitchboardStage(
            basePower = 0f,
            screenPower = 1f,
            breakerInputs = List(4) { 1f },
            breakerOutputs = List(4) { 0.35f }
        )
    }

    // Any status other than ACTIVE or PAUSED, including an unexpected string, draws the board
    // fully dark.
    if (status != "ACTIVE") {
        return SwitchboardStage(
            basePower = 0f,
            screenPower = 0f,
            breakerInputs = List(4) { 0f },
            breakerOutputs = List(4) { 0f }
        )
    }

    val progress = startupProgress.coerceIn(0f, 1f)
    // Near the end of the startup, return the fully lit state directly instead of computing each
    // phase.
    if (progress >= 0.999f) {
        return SwitchboardStage(
            basePower = 1f,
            screenPower = 1f,
            breakerInputs = List(4) { 1f },
            breakerOutputs = List(4) { 1f }
        )
    }

    // Phases run back to back: base 0–0.22, screen 0.22–0.42, inputs 0.42–0.70, outputs 0.72–0.93,
    // so all lights are full from 0.93 on. For example, progress 0.45 gives base 1, screen 1,
    // first input (0.45 − 0.42) / 0.07 ≈ 0.43 and the rest 0.
    val basePower = phaseProgress(progress, 0.0f, 0.22f)
    val screenPower = phaseProgress(progress, 0.22f, 0.42f)
    // Each breaker gets a 0.07 slot in index order: input 3 spans 0.63–0.70.
    val breakerInputs = List(4) { index ->
        val start = 0.42f + index * 0.07f
        phaseProgress(progress, start, start + 0.07f)
    }
    // Outputs start 0.02 after the last input finishes, so every input is fully lit before any
    // output begins.
    val breakerOutputs = List(4) { index ->
        val start = 0.72f + index * 0.07f
        phaseProgress(progress, start, start + 0.07f)
    }

    return SwitchboardStage(
        basePower = basePower,
        screenPower = screenPower,
        breakerInputs = breakerInputs,
        breakerOutputs = breakerOutputs
    )
}

/**
 * The boundary checks come before the division, so a zero-length phase (start == end) returns 0 or
 * 1 and never divides by zero.
 */
private fun phaseProgress(value: Float, start: Float, end: Float): Float {
    return when {
        value <= start -> 0f
        value >= end -> 1f
        else -> (value - start) / (end - start)
    }
}

@Composable
private fun TimeMetric(label: String, value: String, modifier: Modifier) {
    Column(
        modifier = modifier
            .background(Color.White.copy(alpha = 0.045f), RoundedCornerShape(11.dp))
            .padding(9.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(label, color = Color(0xFF8F9AB1), fontSize = 8.sp)
        Text(value, color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold, maxLines = 1)
    }
}

/**
 * There is no else branch, so a new Role value will not compile until it gets an entry here.
 */
private fun roleVisual(role: Role): RoleTimeVisual = when (role) {
    Role.WORKER -> RoleTimeVisual("Realizacja zadania", Icons.Filled.Engineering, Color(0xFF936BFF), Color(0xFFFFC55F))
    Role.FOREMAN -> RoleTimeVisual("Koordynacja brygady", Icons.Filled.Groups, Color(0xFFF1A33C), Color(0xFFFFD878))
    Role.PROJECT_MANAGER -> RoleTimeVisual("Nadzór nad projektem", Icons.Filled.BusinessCenter, Color(0xFF766DFF), Color(0xFF56CCFF))
    Role.SUPPLY_COORDINATOR -> RoleTimeVisual("Przepływ materiałów", Icons.Filled.LocalShipping, Color(0xFF20D3CB), Color(0xFF71EDB7))
    Role.OFFICE_COORDINATOR -> RoleTimeVisual("Obsługa dokumentów", Icons.Filled.Description, Color(0xFF9B66FF), Color(0xFFE5A8FF))
    Role.OWNER -> RoleTimeVisual("Sterowanie firmą", Icons.Filled.QueryStats, Color(0xFF19D8EE), Color(0xFFF1BD55))
}

internal fun formatDuration(totalSeconds: Long): String {
    val clamped = totalSeconds.coerceAtLeast(0)
    // Hours do not wrap at 24: 90061 s formats as "25:01:01". Negative totals show as "00:00:00".
    val hours = clamped / 3600
    val minutes = (clamped % 3600) / 60
    val seconds = clamped % 60
    return "%02d:%02d:%02d".format(hours, minutes, seconds)
}

private fun money(value: Double, currency: String): String {
    // Always uses Polish number formatting, whatever the device locale.
    val formatter = NumberFormat.getCurrencyInstance(Locale("pl", "PL"))
    // Currency.getInstance throws IllegalArgumentException for a code it does not recognise, so
    // currency must be a valid ISO 4217 code.
    formatter.currency = Currency.getInstance(currency)
    return formatter.format(value)
}
