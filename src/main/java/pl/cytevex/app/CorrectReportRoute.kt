/*
 * Renders the report correction screen as a composable navigation destination, passing ReportForm
 * the kind, session and project read from the back-stack arguments.
 */
package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.ReportType
import pl.cytevex.app.viewmodels.UiState

internal class CorrectReportRoute(
    private val state: UiState,
    private val nav: NavHostController,
    private val vm: AppViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The task id is passed empty; a missing kind argument falls back to ReportType.FINAL's
        // value, while missing session and project ids stay null.
        ReportForm(
            state, "",
            entry.arguments?.getString("kind") ?: ReportType.FINAL.value,
            entry.arguments?.getString("sessionId"),
            nav, vm,
            true,
            entry.arguments?.getString("projectId")
        )
    }
}
