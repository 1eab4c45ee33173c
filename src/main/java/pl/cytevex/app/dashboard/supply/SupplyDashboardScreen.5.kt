package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/** Lays the dashboard tiles out in rows whose column count adapts to the available width. */
@Composable
private fun <T> AdaptiveTiles(
    items: List<T>,
    content: @Composable (T, Modifier) -> Unit,
) {
    BoxWithConstraints {
        // Divide by the font scale so that larger fonts give fewer columns.
        val effectiveWidth = maxWidth.value / LocalDensity.current.fontScale
        // Example: 400dp at font scale 1.5 gives about 267, so one column; at scale 1.0 it gives
        // two.
        val cols = when {
            effectiveWidth >= 650f -> 4
            effectiveWidth >= 280f -> 2
            else                   -> 1
        }
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // An empty list gives no rows.
            items.chunked(cols).forEach { rowItems ->
                Row(
                    Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each tile stretches to the height of the tallest tile in its row, and tiles
                    // in a short last row widen to fill the whole width.
                    rowItems.forEach { item ->
                        content(item, Modifier.weight(1f).fillMaxHeight())
                    }
                }
            }
        }
    }
}
