/*
 * Holds one employee's daily summary of paid time, task counts, earnings amounts, efficiency
 * percentages and a finalized flag, all as read-only properties.
 */
package pl.cytevex.app.data.repositories

/**
 * As a data class, equals, hashCode and copy() cover every field, efficiencySeries included;
 * teamAveragePercent and differenceToTeamPercent are the only nullable fields.
 */
data class DailySummaryRuntime(
    val id: String,
    val employeeId: String,
    val employeeName: String,
    val workDate: String,
    val paidSeconds: Long,
    val completedTasks: Int,
    val assignedTasks: Int,
    val hourlyEarningsMinor: Long,
    val approvedTaskRewardsMinor: Long,
    val pendingTaskRewardsMinor: Long,
    val adjustmentsMinor: Long,
    val totalEarningsMinor: Long,
    val monthEarningsMinor: Long,
    val currency: String,
    val efficiencyPercent: Int,
    val targetPercent: Int,
    val teamAveragePercent: Int?,
    val differenceToTeamPercent: Int?,
    val efficiencySeries: List<Int>,
    val finalized: Boolean,
    val calculatedAt: String
)
