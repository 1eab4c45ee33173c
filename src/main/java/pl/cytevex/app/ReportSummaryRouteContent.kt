/*
 * Shows the submission summary for the report id in the route. Back and return-to-start both pop
 * the dashboard and everything above it, then open one dashboard. Approvals keeps the dashboard
 * below it.
 */
package pl.cytevex.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pl.cytevex.app.report.ReportSubmissionSummaryRoute
import pl.cytevex.app.viewmodels.AppViewModel
import pl.cytevex.app.viewmodels.UiState

@Composable
fun AnimatedContentScope.ReportSummaryRouteContent(
    entry: NavBackStackEntry,
    state: UiState,
    vm: AppViewModel,
    nav: NavHostController
) {
    val reportId = entry.arguments?.getString("id").orEmpty()
    // Unlike the report route, this passes its own return label and an approvals callback, and
    // back never returns to the previous screen.
    ReportSubmissionSummaryRoute(
        state = state,
        reportId = reportId,
        vm = vm,
        onBack = { nav.navigate("dashboard") { popUpTo("dashboard") { inclusive = true }; launchSingleTop = true } },
        onReturnToStart = { nav.navigate("dashboard") { popUpTo("dashboard") { inclusive = true }; launchSingleTop = true } },
        onOpenReportPreview = { nav.navigate("report-preview/$reportId") },
        onOpenCorrection = { nav.navigate("report-correct/$reportId") { launchSingleTop = true } },
        returnToStartLabel = "Wróć na Start",
        onOpenApprovals = { nav.navigate("approvals") { popUpTo("dashboard"); launchSingleTop = true } }
    )
}
