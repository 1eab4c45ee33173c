/*
 * Shows the worker finance state, with its refresh callback, inside a finance panel as one
 * lazy-list entry.
 */
package pl.cytevex.app.finance

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class FinancePanelItem(
    private val state: WorkerFinanceUiState,
    private val onRefresh: () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The panel lambda's receiver is passed on, so the content lays itself out in the panel's
        // column.
        FinancePanel { FinancePanelContent(state, onRefresh)(this) }
    }
}
