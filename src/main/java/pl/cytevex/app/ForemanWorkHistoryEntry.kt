/*
 * Navigation destination that puts ForemanWorkHistoryContent inside AppScaffold for the current
 * role.
 */
package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.cytevex.app.viewmodels.UiState

internal class ForemanWorkHistoryEntry(
    private val nav: NavHostController,
    private val state: UiState,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The scaffold's lambda argument is the Modifier that is passed on to a freshly built
        // content holder.
        AppScaffold(nav, state.role) { ForemanWorkHistoryContent(state, nav)(it) }
    }
}
