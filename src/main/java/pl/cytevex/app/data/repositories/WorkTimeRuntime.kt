/*
 * Immutable snapshot of one employee's current work-time state, combining identity, optional
 * project, task and session, seconds worked, wage and employer-cost figures, and
 * continuation-threshold data.
 */
package pl.cytevex.app.data.repositories

/**
 * Only the last six properties have defaults; continuationWorkedSeconds reuses workedSeconds when
 * omitted, so workedSeconds = 900 gives 900.
 */
data class WorkTimeRuntime(
    val employeeName: String,
    val role: String,
    val jobTitle: String,
    val projectId: String?,
    val projectName: String?,
    val taskId: String?,
    val taskName: String?,
    val sessionId: String?,
    val status: String?,
    val startedAt: String?,
    val workedSeconds: Long,
    val todayWorkedSeconds: Long,
    val hourlyRate: Double,
    val grossWage: Double,
    val employerCostMultiplier: Double,
    val employerCost: Double,
    val currency: String,
    val rateConfigured: Boolean,
    val organizationActiveUsers: Int,
    val continuationThresholdMinutes: Int? = null,
    val continuationRemainingSeconds: Long? = null,
    val confirmedContinuationThresholdMinutes: List<Int> = emptyList(),
    val continuationWorkedSeconds: Long = workedSeconds,
    val monthlyWorkedSeconds: Long? = null,
    val monthlyIncludesActiveSession: Boolean = true
)
