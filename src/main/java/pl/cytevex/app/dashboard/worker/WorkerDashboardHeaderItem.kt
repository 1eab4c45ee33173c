/*
 * Maps dashboard state and the date string onto DashboardHeader, adjusting the date's first letter
 * and the notification badge count.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.runtime.Composable

internal class WorkerDashboardHeaderItem(
    private val date: String,
    private val state: WorkerDashboardUiState,
    private val hasUnreadNotifications: Boolean,
    private val onNotifications: () -> Unit,
    private val onProfile: () -> Unit,
) {
    @Composable
    operator fun invoke() = DashboardHeader(
        date = date.replaceFirstChar { it.uppercase() },
        name = state.employeeDisplayName,
        avatarValue = state.avatarBytes,
        phase = state.phase,
        online = state.online,
        notificationsCount = maxOf(state.unreadNotifications, if (hasUnreadNotifications) 1 else 0),
        onNotifications = onNotifications,
        onProfile = onProfile,
    )
}
