/*
 * Builds the approvals row of the foreman dashboard by placing the reports preview and the
 * communication summary side by side in a ResponsiveSectionPair.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun LazyItemScope.ApprovalsSection(
    state: State<ForemanDashboardUiState>,
    onApprovals: () -> Unit,
    onReportDetail: (String) -> Unit,
    onCommunication: () -> Unit,
) {
    // Uses the same breakpoint constant as CrewSection, and each slot gets the modifier that the
    // pair hands to it.
    ResponsiveSectionPair(
        breakpointWidth = FOREMAN_SECTION_PAIR_BREAKPOINT,
        reverseBelowBreakpoint = false,
        firstContent = { modifier -> ReportsPreviewSlot(state, modifier, onApprovals, onReportDetail) },
        secondContent = { modifier -> CommunicationSlot(state, modifier, onCommunication) },
    )
}
