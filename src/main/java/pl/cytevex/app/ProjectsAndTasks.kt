package pl.cytevex.app

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import pl.cytevex.app.projects.ProjectsRoute
import pl.cytevex.app.tasks.TasksRoute
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.UiState

/** The "projects" route's body: a project opens its workspace. */
@Composable
internal fun Projects(modifier: Modifier, state: UiState, nav: NavHostController) =
    ProjectsRoute(modifier, state.notifications.any { !it.read }, { nav.navigate("notifications") }, { id -> nav.navigate("project/$id") })

/** The "task/{id}" route: the task list with that task's details open; closing them goes back. */
@Composable
internal fun TaskDetail(state: UiState, id: String, nav: NavHostController, vm: AppViewModel) =
    AppScaffold(nav, state.role) { contentModifier ->
        TasksRoute(
            modifier = contentModifier,
            hasUnread = state.notifications.any { !it.read },
            onOpenNotifications = { nav.navigate("notifications") },
            onOpenManagement = { nav.navigate("tasks/manage") },
            projectName = { projectId -> state.projects.firstOrNull { it.id == projectId }?.name },
            onOpenDefects = { nav.navigate("defects") },
            onOpenProjectChat = { projectId -> nav.navigate("project-chat/$projectId") },
            taskId = id,
            onBack = { nav.popBackStack() },
        )
    }
