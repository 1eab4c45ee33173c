/*
 * Holds composable lambdas as top-level fields, each a fixed piece of slot content. Most are
 * single Violet text labels for a RowScope slot. lambda_5 pairs a refresh icon with a small label,
 * and lambda_4 chooses between a placeholder spacer and a HeroQuote box based on width and font
 * scale. The fields share no state and need no call order.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.ranges.coerceAtLeast

@JvmField
internal val lambda_1: @Composable (RowScope.() -> Unit) = {
    Text(text = "Otwórz projekt i zadania", color = Violet)
}

@JvmField
internal val lambda_2: @Composable (RowScope.() -> Unit) = {
    Text(text = "Otwórz zespoły", color = Violet)
}

@JvmField
internal val lambda_3: @Composable (RowScope.() -> Unit) = {
    Text(text = "Otwórz powiadomienia", color = Violet)
}

@JvmField
internal val lambda_4: @Composable (BoxWithConstraintsScope.() -> Unit) = {
    // Width in font-scaled dp; narrow layouts only reserve space instead of showing the quote
    val tinyScreen = maxWidth / LocalDensity.current.fontScale < 300.dp
    if (tinyScreen) {
        // The spacer grows with font scale but never uses a factor below 1.4, so at fontScale 1.0
        // it is 72 × 1.4 = 100.8dp tall and at 1.6 it is 115.2dp. For example, a 360dp-wide box at
        // fontScale 1.5 gives 240dp, which is below 300dp, so this branch runs.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(72.dp * (LocalDensity.current.fontScale.coerceAtLeast(1.4f)))
        )
    } else {
        Box(Modifier.fillMaxWidth().heightIn(min = 76.dp)) {
            // The quote fills 44% of the width and sits against the right edge. It lies on a
            // rounded horizontal gradient from 25% to 72% opaque Bg. The second padding comes
            // after the background, so it spaces the content inside the tinted area.
            HeroQuote(
                Modifier
                    .align(Alignment.CenterEnd)
                    .fillMaxWidth(0.44f)
                    .padding(end = 12.dp)
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                Bg.copy(alpha = 0.25f),
                                Bg.copy(alpha = 0.72f),
                            )
                        ),
                        RoundedCornerShape(10.dp),
                    )
                    .padding(horizontal = 7.dp, vertical = 6.dp),
            )
        }
    }
}

/**
 * The icon's content description is null, so accessibility services treat it as decorative and
 * announce only the text label next to it.
 */
@JvmField
internal val lambda_5: @Composable (RowScope.() -> Unit) = {
    Icon(
        Icons.Default.Refresh,
        null,
        Modifier.size(17.dp),
        tint = Violet
    )
    Spacer(Modifier.width(4.dp))
    Text(
        text = "Odśwież",
        color = Violet,
        fontSize = 12.sp,
        lineHeight = 16.sp,
    )
}

@JvmField
internal val lambda_6: @Composable (RowScope.() -> Unit) = {
    Text(text = "Spróbuj ponownie", color = Violet)
}

@JvmField
internal val lambda_7: @Composable (RowScope.() -> Unit) = {
    Text(text = "Zamknij", color = Violet)
}
