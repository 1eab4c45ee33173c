package pl.cytevex.app.finance

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Lazy-list item that puts FinancePanelContent inside a FinancePanel. It captures state and
 * onRefresh once per instance.
 */
internal class FinancePanelItem(
    private val state: WorkerFinanceUiState,
    private val onRefresh: () -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        `$changed`: Int,
    ) {
        // Nothing changed since the last composition, so the group can be skipped.
        if ((`$changed` and 0x51 == 0x10) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Trace start and end use the same check, so a trace section is only opened when it will
        // also be closed.
        if (isTraceInProgress()) {
            traceEventStart(182865427, `$changed`, -1,
                    "pl.cytevex.app.finance.FinanceContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FinanceScreen.kt:135)")
        }
        // rememberComposableLambda keeps one content lambda across recompositions under this key
        // and updates its captured state.
        FinancePanel(
            content = rememberComposableLambda(644725545, true, FinancePanelContent(state, onRefresh), composer, 54),
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
