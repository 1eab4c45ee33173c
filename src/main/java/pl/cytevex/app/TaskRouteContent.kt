/*
 * Chooses what the task route shows from the user's role. A foreman gets TasksRoute, with
 * navigation callbacks built on the held controller and the task id read from the back stack
 * entry's "id" argument. Every other role gets a Page with a fixed title and empty content.
 */
package pl.cytevex.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.cytevex.app.tasks.TasksRoute
import pl.cytevex.app.viewmodels.Role
import pl.cytevex.app.viewmodels.UiState

internal class TaskRouteContent(
    private val state: UiState,
    private val entry: NavBackStackEntry,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(contentModifier: Modifier) {
        if (state.role == Role.FOREMAN) {
            // hasUnread is true when at least one notification is unread, so an empty list gives
            // false. taskId is null when there are no arguments or no "id" key.
            TasksRoute(
                modifier           = contentModifier,
                hasUnread          = state.notifications.any { !it.read },
                onOpenNotifications = NavigateNotifications(nav),
                onOpenManagement   = NavigateTaskManagement(nav),
                onWorkHistory      = IgnoreString,
                onViewTeam         = AlwaysFalseTask,
                onNewTask          = NavigateNewTask(nav),
                onOpenProjectChat  = NavigateProjectChat(nav),
                taskId             = entry.arguments?.getString("id"),
                onBack             = PopBackStack(nav),
            )
        } else {
            Page(
                "Szczegóły zadania brygady",
                nav,
                contentModifier,
                true,
                content = {},
            )
        }
    }
}
