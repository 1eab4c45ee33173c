/*
 * Renders the new-report form as a navigation destination, handing CreateReportForm the shared
 * state, controller and view model.
 */
package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.UiState

internal class CreateReportRoute(
    private val state: UiState,
    private val nav: NavHostController,
    private val vm: AppViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing sessionId argument becomes an empty string rather than null.
        CreateReportForm(state, entry.arguments?.getString("sessionId").orEmpty(), nav, vm)
    }
}
