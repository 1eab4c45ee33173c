/*
 * Renders the document-flow card as a lazy-list item, unpacking four counters from the response's
 * documentFlow and forwarding the approvals callback unchanged.
 */
package pl.cytevex.app.dashboard.office

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import pl.cytevex.app.network.OfficeDashboardResponse

internal class OfficeDocumentFlowItem(
    private val data: OfficeDashboardResponse?,
    private val onApprovals: () -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        // A null response or null documentFlow turns every figure into 0, so the card still
        // renders, showing zeros.
        OfficeDocumentFlowCard(
            completionPercent = data?.documentFlow?.completionPercent ?: 0,
            awaitingApproval = data?.documentFlow?.awaitingApproval ?: 0,
            needsCorrection = data?.documentFlow?.needsCorrection ?: 0,
            held = data?.documentFlow?.held ?: 0,
            onApprovals = onApprovals,
        )
    }
}
