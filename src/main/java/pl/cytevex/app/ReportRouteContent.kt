/*
 * Picks either the submission summary or the editable detail screen for one report. The summary is
 * shown when the report is not in the loaded list, when its backend status counts as sent, or when
 * it is the draft just submitted and the reload is still running or has failed.
 */
package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.cytevex.app.data.ReportStatus
import pl.cytevex.app.report.ReportSubmissionSummaryRoute
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.UiState

@Composable
fun AnimatedContentScope.ReportRouteContent(
    entry: NavBackStackEntry,
    state: UiState,
    nav: NavHostController,
    vm: AppViewModel
) {
    val id = entry.arguments?.getString("id").orEmpty()
    val report = state.reports.firstOrNull { it.id == id }
    val backendSubmittedStatuses = setOf("SUBMITTED", "PENDING", "UNDER_REVIEW", "APPROVED", "SETTLED", "CLOSED", "RETURNED", "REJECTED", "ACCEPTED")
    // Example: a DRAFT report whose id matches lastReportSubmission while reportsLoading is true
    // still goes to the summary.
    val submissionInProgress = report?.status == ReportStatus.DRAFT && state.lastReportSubmission?.reportId == id && (state.reportsLoading || state.reportsError != null)
    if (report == null || report.backendStatus in backendSubmittedStatuses || submissionInProgress) {
        // Back only leaves this screen, while returning to start pops the dashboard and everything
        // above it and opens a single new one.
        ReportSubmissionSummaryRoute(
            state = state,
            reportId = id,
            vm = vm,
            onBack = { nav.navigateUp() },
            onReturnToStart = { nav.navigate("dashboard") { popUpTo("dashboard") { inclusive = true }; launchSingleTop = true } },
            onOpenReportPreview = { nav.navigate("report-preview/$id") },
            onOpenCorrection = { nav.navigate("report-correct/$id") { launchSingleTop = true } }
        )
    } else {
        ReportDetail(state = state, reportId = id, nav = nav, vm = vm)
    }
}
