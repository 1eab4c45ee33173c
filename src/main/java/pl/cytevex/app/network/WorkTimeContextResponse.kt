/*
 * Carries an employee's work-time context: who they are, an optional suggested project and task,
 * any active session, and today's worked seconds, wage and employer-cost totals in the given
 * currency.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * Nullable fields may be null in the JSON, and the non-null ones are required.
 */
@JsonClass(generateAdapter = false)
data class WorkTimeContextResponse(
    val employeeId: String,
    val employeeName: String,
    val role: String,
    val jobTitle: String?,
    val suggestedProjectId: String?,
    val suggestedProjectName: String?,
    val suggestedTaskId: String?,
    val suggestedTaskName: String?,
    val activeSession: WorkSessionResponse?,
    val todayWorkedSeconds: Long,
    val todayGrossWage: Double,
    val todayEmployerCost: Double,
    val hourlyRate: Double?,
    val employerCostMultiplier: Double,
    val currency: String,
    val rateConfigured: Boolean,
    val organizationActiveUsers: Int,
)
