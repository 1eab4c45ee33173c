package pl.cytevex.app.dashboard.manager

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * cellWidth is read as dp; content may call the cell wrapper any number of times.
 */
class ResponsiveGridCell(
    private val content: @Composable (
        cell: @Composable (item: @Composable () -> Unit) -> Unit
    ) -> Unit,
    private val cellWidth: Float
) {
    /**
     * Declared on FlowRowScope, so it can only be called inside a FlowRow, which wraps the
     * fixed-width cells.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun FlowRowScope.Content() {
        // Each item handed to the cell wrapper is laid out at the fixed grid cell width
        content { item ->
            Box(modifier = Modifier.width(cellWidth.dp)) {
                item()
            }
        }
    }
}
