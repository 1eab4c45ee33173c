/*
 * Builds the task management destination inside AppScaffold, picking its content from the role in
 * the UiState and from the route string given at construction, not from the back stack entry.
 * Every branch pops one entry on back, and only the project manager path calls AppViewModel,
 * refreshing it once a task is created before moving to the task list.
 */
package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.cytevex.app.dashboard.foreman.ForemanTaskManagementScreen
import pl.cytevex.app.dashboard.foreman.ForemanTaskManagementViewModel
import pl.cytevex.app.tasks.ManagerTaskCreateRoute
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.Role
import pl.cytevex.app.viewmodels.UiState

/**
 * Zarządzanie zadaniami zależnie od roli: FOREMAN →
 * ForemanTaskManagementScreen (tworzenie/edycja zadania),
 * PROJECT_MANAGER → ManagerTaskCreateRoute (kreator zadań PM), inni →
 * placeholder `Page`. Trasa zarządzania jest współdzielona: tryb tworzenia
 * w gałęzi FOREMAN zależy od końcówki ścieżki `/new`.
 */
private val Cream = Color(0xFFF6F0E4)

internal class ManagementNavContent(
    private val nav: NavHostController,
    private val state: UiState,
    private val managementRoute: String,
    private val vm: AppViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        AppScaffold(nav, state.role) { contentModifier ->
            if (state.role == Role.FOREMAN) {
                // The view model is obtained through Hilt for the current view model store owner,
                // so the foreman screen keeps it across recompositions of this destination.
                val tasksVm = hiltViewModel<ForemanTaskManagementViewModel>()
                // Create mode follows the route suffix: for example "tasks/manage/new" opens the
                // foreman screen in create mode, while "tasks/manage" does not.
                ForemanTaskManagementScreen(
                    modifier = contentModifier,
                    viewModel = tasksVm,
                    initialCreate = managementRoute.endsWith("/new"),
                    onBack = { nav.popBackStack() },
                )
            } else if (state.role == Role.PROJECT_MANAGER) {
                // On creation the main view model is refreshed before navigating. The back stack
                // is then popped up to "dashboard", which stays, and launchSingleTop stops a
                // second "tasks" entry if one is already on top.
                ManagerTaskCreateRoute(
                    modifier = contentModifier,
                    onBack = { nav.popBackStack() },
                    onCreated = {
                        vm.refresh()
                        nav.navigate("tasks") { popUpTo("dashboard"); launchSingleTop = true }
                    },
                )
            } else {
                Page("Zarządzanie zadaniami", nav, showBack = true) {
                    Text(
                        "Zarządzanie zadaniami jest dostępne w mobilnym panelu brygadzisty.",
                        color = Cream.copy(0.70f),
                    )
                }
            }
        }
    }
}
