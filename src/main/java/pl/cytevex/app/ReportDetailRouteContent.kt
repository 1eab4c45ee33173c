/*
 * Reads the report id from the route arguments and shows that report's detail screen with the
 * shared state, controller and view model.
 */
package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.UiState

@Composable
fun AnimatedContentScope.ReportDetailRouteContent(
    entry: NavBackStackEntry,
    state: UiState,
    nav: NavHostController,
    vm: AppViewModel
) {
    // A missing id becomes an empty string, not null.
    val id = entry.arguments?.getString("id").orEmpty()
    ReportDetail(state = state, reportId = id, nav = nav, vm = vm)
}
