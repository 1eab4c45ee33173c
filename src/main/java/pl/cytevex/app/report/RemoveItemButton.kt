/*
 * Confirms a pending removal by recording the item about to go, asking the caller to remove it by
 * index, then clearing the pending index.
 */
package pl.cytevex.app.report

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun RemoveItemButton(
    pendingRemoval: MutableState<Int?>,
    items: List<ReportMeasuredItem>,
    onRemoveItem: (Int) -> Unit,
    removedItem: MutableState<ReportMeasuredItem?>
) {
    TextButton(
        {
            val index = pendingRemoval.value
            if (index != null) {
                // An out-of-range index stores null rather than throwing.
                removedItem.value = items.getOrNull(index)
                onRemoveItem(index)
            }
            // The index is cleared even when nothing was pending.
            pendingRemoval.value = null
        },
        content = { Text("Usuń") }
    )
}
