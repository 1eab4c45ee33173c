/*
 * Paints a dark backdrop over the whole draw area in layers, each drawn over the last. The layers
 * are a vertical gradient base, two faint radial glows, a 40dp grid and three short accent strokes
 * with end dots. Every size comes from the draw size or density, and only the accent changes
 * between calls.
 */
package pl.cytevex.app.core.design

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

fun DrawScope.drawTechnologyBackdrop(accent: Color) {
    drawRect(
        brush = Brush.verticalGradient(
            colors = listOf(
                Color(0xFF081422),
                Color(0xFF030912),
                Color(0xFF08131C),
            ),
        ),
    )

    // Accent glow is centered on the top-right corner with a radius of 95% of the width.
    drawRect(
        brush = Brush.radialGradient(
            colors = listOf(accent.copy(alpha = 0.14f), Color.Transparent),
            center = Offset(size.width, 0f),
            radius = size.width * 0.95f,
        ),
    )

    // Fixed cyan glow sits on the left edge at 72% of the height, with a radius of the full width.
    drawRect(
        brush = Brush.radialGradient(
            colors = listOf(Color(0xFF16CFE5).copy(alpha = 0.045f), Color.Transparent),
            center = Offset(0f, size.height * 0.72f),
            radius = size.width,
        ),
    )

    val horizontalStep = 40.dp.toPx()
    val verticalStep = 40.dp.toPx()
    // The range is inclusive: a 400px width with a 100px step gives x = 0..4, so a line can land
    // exactly on the right edge.
    for (x in 0..(size.width / horizontalStep).toInt()) {
        val xPos = x * horizontalStep
        drawLine(
            color = accent.copy(alpha = 0.022f),
            start = Offset(xPos, 0f),
            end = Offset(xPos, size.height),
            strokeWidth = 0.5.dp.toPx(),
        )
    }
    for (y in 0..(size.height / verticalStep).toInt()) {
        val yPos = y * verticalStep
        drawLine(
            color = accent.copy(alpha = 0.022f),
            start = Offset(0f, yPos),
            end = Offset(size.width, yPos),
            strokeWidth = 0.5.dp.toPx(),
        )
    }

    // For index 0, 1, 2 the stroke sits 6, 11 and 16dp in from the right edge and starts at 20%,
    // 33% and 46% of the height. Each stroke runs 72dp downward.
    repeat(3) { index ->
        val x = size.width - (6 + index * 5).dp.toPx()
        val startY = size.height * (0.2f + index * 0.13f)
        val segment = 72.dp.toPx()
        drawLine(
            color = accent.copy(alpha = 0.15f),
            start = Offset(x, startY),
            end = Offset(x, startY + segment),
            strokeWidth = 0.7.dp.toPx(),
        )
        // Dot marks the lower end of each stroke.
        drawCircle(
            color = accent.copy(alpha = 0.25f),
            radius = 1.5.dp.toPx(),
            center = Offset(x, startY + segment),
        )
    }
}
