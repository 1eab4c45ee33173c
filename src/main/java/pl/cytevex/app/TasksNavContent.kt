/*
 * Connects the task list's callbacks to navigation routes, building each target from the id it
 * receives. For example, task 42 opens "task/42" and project 7 opens "project-chat/7".
 */
package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.cytevex.app.tasks.TasksRoute
import pl.cytevex.app.viewmodels.UiState

/**
 * Trasa `tasks`: lista zadań w szkielecie aplikacji. Znacznik nieprzeczytanych
 * jest aktywny, gdy choć jedno powiadomienie nie zostało przeczytane.
 */
internal class TasksNavContent(
    private val nav: NavHostController,
    private val state: UiState,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Project names are looked up in state.projects on every call. The first project with a
        // matching id wins, and an unknown id gives null.
        AppScaffold(nav, state.role) { contentModifier ->
            TasksRoute(
                modifier = contentModifier,
                hasUnread = state.notifications.any { n -> !n.read },
                onOpenNotifications = { nav.navigate("notifications") },
                onOpenManagement = { nav.navigate("tasks/manage") },
                onOpenTask = { taskId -> nav.navigate("task/$taskId") },
                projectName = { projectId -> state.projects.firstOrNull { p -> p.id == projectId }?.name },
                onOpenDefects = { nav.navigate("defects") },
                onOpenProjectChat = { projectId -> nav.navigate("project-chat/$projectId") },
            )
        }
    }
}
