package pl.cytevex.app.finance

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Lazy-list item that shows one reason string in its own FinancePanel.
 */
internal class FinancePanelReasonItem(private val reason: String) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        `$changed`: Int,
    ) {
        // Unless the composer is skipping with the 0x10 pattern, the reason is composed again.
        if ((`$changed` and 0x51 == 0x10) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(756052852, `$changed`, -1,
                    "pl.cytevex.app.finance.FinanceContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FinanceScreen.kt:139)")
        }
        // Key -1422915554 is the same one FinancePanelReasonText uses when it starts its trace.
        FinancePanel(content = rememberComposableLambda(-1422915554, true, FinancePanelReasonText(reason), composer, 54))
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
