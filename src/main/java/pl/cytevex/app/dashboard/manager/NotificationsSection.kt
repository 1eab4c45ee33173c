/*
 * Shows the notices block: a heading with the unread count, then exactly one of a retry button, a
 * progress bar, an empty message or a single notice row. Which one appears depends on the UI
 * state. Tapping the row stores that notice in selectedNotice. The heading's action calls
 * onNotifications.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NotificationsNone
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import pl.cytevex.app.network.ApiNotification

@Composable
internal fun ColumnScope.NotificationsSection(state: ProjectManagerDashboardUiState, viewModel: ProjectManagerDashboardViewModel, selectedNotice: MutableState<ApiNotification?>, onNotifications: () -> Unit) {
    // Stays null until notifications load, so no count shows yet; a loaded empty list gives 0.
    val unread = state.notifications?.count { it.readAt == null }
    // For example, 3 unread gives "Komunikaty · 3 nowych", and a null count gives plain
    // "Komunikaty".
    val suffix = if (unread == null) "" else " · $unread nowych"
    Heading("Komunikaty$suffix", "Wszystkie", onNotifications)
    when {
        // Checked first, so an error hides any list still held; the retry button calls
        // viewModel.refresh().
        state.notificationsError != null -> Retry(state.notificationsError) { viewModel.refresh() }
        state.notifications == null -> LinearProgressIndicator(Modifier.fillMaxWidth(), color = Violet)
        state.notifications.isEmpty() -> EmptySummary("Brak komunikatów.")
        // Unread notices sort first; only the top one is shown here.
        else -> state.notifications.sortedBy { it.readAt != null }.take(1).forEach { notification ->
            ActionRow(
                notification.title,
                if (notification.readAt == null) "Nieprzeczytany" else "Przeczytany",
                Icons.Default.NotificationsNone,
                Violet,
                strong = true
            ) {
                selectedNotice.value = notification
            }
        }
    }
}
