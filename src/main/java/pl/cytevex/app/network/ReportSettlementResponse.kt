/*
 * Holds one report settlement as read from JSON: worked time, rate, amount, employer cost and
 * currency, plus nullable approval, settlement and correction details.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter false, Moshi codegen produces no adapter for this class.
 */
@JsonClass(generateAdapter = false)
data class ReportSettlementResponse(
    val id: String,
    val workedSeconds: Long,
    val workedMinutes: Int,
    val hourlyRate: Double,
    val amount: Double,
    val employerCostMultiplier: Double,
    val employerCostAmount: Double,
    val currency: String,
    val submittedAt: String,
    val approvedBy: String?,
    val approvedAt: String?,
    val settledAt: String?,
    val status: String,
    val correctionReason: String?,
    val correctedBy: String?,
    val correctedAt: String?
)
