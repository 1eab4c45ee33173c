/*
 * Passes the kind from the route, "partial" if it is absent, and the last submission record to the
 * report sent screen.
 */
package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.cytevex.app.viewmodels.UiState

@Composable
fun AnimatedContentScope.ReportSentRouteContent(
    entry: NavBackStackEntry,
    state: UiState,
    nav: NavHostController
) {
    val kind = entry.arguments?.getString("kind") ?: "partial"
    ReportSentScreen(kind, state.lastReportSubmission, state, nav)
}
