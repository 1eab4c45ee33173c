/*
 * Wraps a reason string in a finance panel as one lazy-list entry, drawing it with
 * FinancePanelReasonText.
 */
package pl.cytevex.app.finance

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class FinancePanelReasonItem(private val reason: String) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        FinancePanel { FinancePanelReasonText(reason)(this) }
    }
}
