/*
 * Carries the foreman dashboard data: the user, an optional active project, crew summary and
 * progress, worker and task lists, review and issue counts, and alerts.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * Setting generateAdapter to false tells Moshi codegen not to generate an adapter for this class.
 */
@JsonClass(generateAdapter = false)
data class ForemanDashboardResponse(
    val foreman: DashboardUser,
    val activeProject: DashboardProject?,
    val crew: CrewSummaryResponse,
    val crewProgress: Int,
    val activeWorkersCount: Int,
    val activeWorkers: List<ActiveWorkerResponse>,
    val activeTasks: List<DashboardTask>,
    val overdueTasks: List<DashboardTask>,
    val reportsAwaitingReview: Long,
    val openIssues: Int,
    val todayCrewWorkedSeconds: Long,
    val dailyPlanCompletion: Int,
    val importantAlerts: List<DashboardNotification>,
    val onlineMembersCount: Int? = null
)
