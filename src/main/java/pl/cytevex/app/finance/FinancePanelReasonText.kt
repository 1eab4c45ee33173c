package pl.cytevex.app.finance

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.sp

/**
 * Column body of a reason panel: one line of muted 12 sp text.
 */
internal class FinancePanelReasonText(private val reason: String) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        financePanel: ColumnScope,
        composer: Composer,
        `$changed`: Int,
    ) {
        // The body is left as last composed only when the masked $changed bits equal 0x10 and the
        // composer is skipping.
        if ((`$changed` and 0x51 == 0x10) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            // This key matches the one FinancePanelReasonItem passes to rememberComposableLambda
            // for this body.
            traceEventStart(-1422915554, `$changed`, -1,
                    "pl.cytevex.app.finance.FinanceContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FinanceScreen.kt:139)")
        }
        Text(text = reason, color = Muted, fontSize = 12.sp)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
