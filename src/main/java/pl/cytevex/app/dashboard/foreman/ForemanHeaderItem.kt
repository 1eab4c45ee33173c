/*
 * Draws the dashboard header list item by taking the online flag, foreman name, job title and crew
 * name from the current state and passing them to ForemanHeader with the three click callbacks.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun LazyItemScope.ForemanHeaderItem(
    ambientPulse: Float,
    state: State<ForemanDashboardUiState>,
    onMenu: () -> Unit,
    onNotifications: () -> Unit,
    onProfile: () -> Unit,
) {
    // ambientPulse is passed through unchanged as the header's pulse value, and the three click
    // callbacks are forwarded as they are.
    ForemanHeader(
        pulse = ambientPulse,
        isOnline = state.value.online,
        notificationCount = 0,
        foremanName = state.value.foremanName,
        jobTitle = state.value.jobTitle,
        crewName = state.value.crewName,
        onMenuClick = onMenu,
        onNotificationsClick = onNotifications,
        onProfileClick = onProfile,
    )
}
