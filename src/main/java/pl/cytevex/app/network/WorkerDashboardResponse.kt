/*
 * Models a worker dashboard: the user, an optional active project, task and session, and today's
 * tasks and counters, plus statistic fields that fall back to zero or PLN when the JSON omits
 * them.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * With adapter generation off, Moshi must parse this class reflectively, which is how the Kotlin
 * defaults below get applied.
 */
@JsonClass(generateAdapter = false)
data class WorkerDashboardResponse(
    val user: DashboardUser,
    val activeProject: DashboardProject?,
    val activeTask: DashboardTask?,
    val currentSession: DashboardSession?,
    val todayWorkedSeconds: Long,
    val todayTasks: List<DashboardTask>,
    val completedTasks: Int,
    val dailyPlanCompletion: Int,
    // Opcjonalne pola statystyk z wartościami domyślnymi.
    val monthlyWorkedSeconds: Long = 0,
    val todayGrossWage: Double = 0.0,
    val monthlyGrossWage: Double = 0.0,
    val hourlyRate: Double = 0.0,
    val currency: String = "PLN",
    val unreadNotificationCount: Int = 0,
    val rankingPosition: Int = 0,
    val rankingTotal: Int = 0
)
