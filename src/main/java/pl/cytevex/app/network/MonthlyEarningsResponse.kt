/*
 * Carries one month's earnings as Long amounts with currency and timestamp strings; Moshi decodes
 * it by reflection rather than a generated adapter.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class MonthlyEarningsResponse(
    val month: String,
    val hourlyEarningsMinor: Long,
    val approvedTaskRewardsMinor: Long,
    val pendingTaskRewardsMinor: Long,
    val adjustmentsMinor: Long,
    val totalEarningsMinor: Long,
    val currency: String,
    val updatedAt: String,
)
