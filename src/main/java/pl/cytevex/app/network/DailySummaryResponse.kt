/*
 * Carries one employee's daily summary decoded from JSON: paid time, task counts, several Long
 * money fields paired with a currency code, and efficiency as whole percentages with an integer
 * series. The team average and the difference to it may be null, and a finalized flag sits beside
 * the calculation time.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class DailySummaryResponse(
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
    val calculatedAt: String,
)
