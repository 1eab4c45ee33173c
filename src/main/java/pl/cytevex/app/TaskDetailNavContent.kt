/*
 * Passes the route's id argument, or an empty string when it is absent, to TaskDetail together
 * with the shared state, navigation controller and view model.
 */
package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.UiState

internal class TaskDetailNavContent(
    private val state: UiState,
    private val nav: NavHostController,
    private val vm: AppViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        TaskDetail(state, entry.arguments?.getString("id").orEmpty(), nav, vm)
    }
}
