/*
 * Builds a lazy-list item that shows the quick actions grid, with badge counts taken from the
 * dashboard state.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * The state is read inside the lambda at composition, so pendingReports and unreadMessages show
 * the latest value, not the one present when the lambda was built.
 */
internal fun foremanQuickActionsItem(
    uiState: State<ForemanDashboardUiState>,
    onAssignTask: () -> Unit,
    onNavigateApprovals: () -> Unit,
    onNavigateCommunication: () -> Unit,
    onNavigateProjects: () -> Unit,
    onOpenPeople: () -> Unit,
    onNavigateNotifications: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    QuickActionsGrid(
        uiState.value.pendingReports,
        uiState.value.unreadMessages,
        onAssignTask,
        onNavigateApprovals,
        onNavigateCommunication,
        onNavigateProjects,
        onOpenPeople,
        onNavigateNotifications,
    )
}
