/*
 * Shows the reports preview card for the current dashboard state, forwarding the modifier, the
 * approvals callback and the per-report callback.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

@Composable
internal fun ReportsPreviewSlot(
    state: State<ForemanDashboardUiState>,
    modifier: Modifier,
    onApprovals: () -> Unit,
    onReportDetail: (String) -> Unit,
) {
    // onReportDetail is passed on as the card's onReport, and it receives a String for the chosen
    // report.
    ReportsPreviewCard(
        state = state.value,
        modifier = modifier,
        onApprovals = onApprovals,
        onReport = onReportDetail,
    )
}
