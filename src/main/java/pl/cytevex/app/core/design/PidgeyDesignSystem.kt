/*
 * Draws content on a rounded, bordered card whose surface comes from a brush, not a container
 * color. The Card container is transparent, so the brush painted by the inner Column is what
 * shows. A non-null onClick selects the clickable Card overload and null selects the plain one.
 * Both branches share the same shape, border and content lambda.
 */
package pl.cytevex.app.core.design

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun GlassCard(
    modifier: Modifier = Modifier,
    accent: Color? = null,
    backgroundBrush: Brush = PidgeyColors.glass,
    onClick: (() -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(16.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    // Border color is the accent at 42% alpha when an accent is given, else PidgeyColors.stroke.
    val stroke = accent?.copy(alpha = 0.42f) ?: PidgeyColors.stroke
    // Built once so both Card branches render the same content. Background comes before padding,
    // so the brush also fills the padded margin.
    val cardContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(backgroundBrush)
                .padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content,
        )
    }

    // The clickable Card overload needs a non-null onClick, so a null handler falls through to the
    // plain overload.
    if (onClick != null) {
        Card(
            onClick = onClick,
            modifier = modifier,
            shape = RoundedCornerShape(18.dp),
            colors = CardDefaults.cardColors(containerColor = Color.Transparent),
            border = androidx.compose.foundation.BorderStroke(1.dp, stroke),
            content = { cardContent() },
        )
    } else {
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(18.dp),
            colors = CardDefaults.cardColors(containerColor = Color.Transparent),
            border = androidx.compose.foundation.BorderStroke(1.dp, stroke),
            content = { cardContent() },
        )
    }
}
