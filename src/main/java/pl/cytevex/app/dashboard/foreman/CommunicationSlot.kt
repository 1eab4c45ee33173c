/*
 * Shows the communication summary card for the current dashboard state, forwarding the modifier
 * and tap callback.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

@Composable
internal fun CommunicationSlot(
    state: State<ForemanDashboardUiState>,
    modifier: Modifier,
    onCommunication: () -> Unit,
) {
    // Only the unread message count is taken from the state.
    CommunicationSummaryCard(
        unreadCount = state.value.unreadMessages,
        modifier = modifier,
        onShowCommunication = onCommunication,
    )
}
