/*
 * Navigation destination that puts ProjectsContent inside AppScaffold for the role taken from
 * UiState.
 */
package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.cytevex.app.viewmodels.UiState

internal class ProjectsEntry(
    private val nav: NavHostController,
    private val state: UiState,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The scaffold's lambda argument is the Modifier given to a freshly built ProjectsContent.
        AppScaffold(nav, state.role) { ProjectsContent(state, nav)(it) }
    }
}
