/*
 * Carries the project manager dashboard data: the user, project and crew summaries, counts for
 * approvals, inspections, issues, tasks and workers, and alerts.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ProjectManagerDashboardResponse(
    val manager: DashboardUser,
    val projects: List<ManagerProjectSummary>,
    val crews: List<ManagerCrewSummary>,
    val reportsAwaitingApproval: Int,
    val weeklyInspectionsDue: Int,
    val openIssues: Int,
    val overdueTasks: Int,
    val activeWorkers: Int,
    val totalWorkers: Int,
    val portfolioProgress: Int,
    val importantAlerts: List<DashboardNotification>,
)
