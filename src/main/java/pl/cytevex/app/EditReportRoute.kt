/*
 * Opens an already saved report for editing, found by the route id in the loaded report list.
 * There are three outcomes: when the report is not found, a loading or error page with a retry
 * appears; a report the user may not edit shows a refusal; otherwise ReportForm is filled from the
 * report.
 */
package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.cytevex.app.core.design.PidgeyColors
import pl.cytevex.app.data.canEditOwnReport
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.UiState

internal class EditReportRoute(
    private val state: UiState,
    private val nav: NavHostController,
    private val vm: AppViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val id = entry.arguments?.getString("id").orEmpty()
        val report = state.reports.firstOrNull { it.id == id }
        // Not found can mean the list is still loading, so the page waits rather than declaring
        // the report missing.
        if (report == null) {
            Page("Edycja raportu", nav, showBack = true) {
                if (state.reportsLoading) {
                    CircularProgressIndicator(color = PidgeyColors.violet)
                }
                val message = if (state.reportsLoading) {
                    "Wczytywanie zapisanego raportu…"
                } else {
                    // Once loading has stopped, the view model's error text wins over the generic
                    // failure message.
                    state.reportsError ?: "Nie udało się wczytać zapisanego raportu. Odśwież dane i spróbuj ponownie."
                }
                androidx.compose.material3.Text(message, color = PidgeyColors.muted)
                androidx.compose.material3.TextButton(
                    onClick = vm::refresh,
                    enabled = !state.reportsLoading
                ) { androidx.compose.material3.Text("Spróbuj ponownie") }
            }
        } else if (!report.canEditOwnReport()) {
            Page("Edycja raportu", nav, showBack = true, content = { androidx.compose.material3.Text("Tego raportu nie możesz edytować.") })
        } else {
            ReportForm(state, report.taskId, report.type, report.workSessionId, nav, vm, localProjectId = report.projectId, reportId = report.id)
        }
    }
}
