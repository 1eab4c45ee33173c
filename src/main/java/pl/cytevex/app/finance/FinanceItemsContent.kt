/*
 * Draws the list row at a given index, pairing its entry with a remembered click action that hands
 * the entry to onEntry.
 */
package pl.cytevex.app.finance

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import pl.cytevex.app.data.repositories.WorkerFinanceEntry

class FinanceItemsContent(
    private val items: List<WorkerFinanceEntry>,
    private val onEntry: (WorkerFinanceEntry) -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        // The index must fall within items; an index out of range throws.
        val entry = items[index]
        val click = remember(onEntry, entry) { FinanceEntryClickAction(onEntry, entry) }
        FinanceEntry(entry, click)
    }
}
