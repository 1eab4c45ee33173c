/*
 * Navigation destination that puts TaskRouteContent inside AppScaffold for the current role. It
 * hands over the back stack entry so the content can read the task id.
 */
package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.cytevex.app.viewmodels.UiState

internal class TaskRouteEntry(
    private val nav: NavHostController,
    private val state: UiState,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The content is rebuilt with the Modifier that the scaffold supplies.
        AppScaffold(nav, state.role) { TaskRouteContent(state, entry, nav)(it) }
    }
}
