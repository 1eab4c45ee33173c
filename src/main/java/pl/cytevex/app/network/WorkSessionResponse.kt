/*
 * Models one work session's timing, pay figures, continuation links and report state; a field left
 * unset takes its constructor default, such as zero pay, a multiplier of 1.0 or "PLN".
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * continuationWorkedSeconds left unset copies workedSeconds: a workedSeconds of 3600 yields 3600.
 */
@JsonClass(generateAdapter = false)
data class WorkSessionResponse(
    val id: String,
    val projectId: String?,
    val taskId: String?,
    val startedAt: String,
    val endedAt: String? = null,
    val status: String,
    val workedSeconds: Long,
    val hourlyRate: Double = 0.0,
    val grossWage: Double = 0.0,
    val employerCostMultiplier: Double = 1.0,
    val employerCost: Double = 0.0,
    val currency: String = "PLN",
    val continuationGuard: ContinuationGuardResponse? = null,
    val confirmedContinuationThresholdMinutes: List<Int> = emptyList(),
    val automaticPauseReason: String? = null,
    val reportRequired: Boolean = false,
    val reportResolvedAt: String? = null,
    val continuationOfSessionId: String? = null,
    val continuationWorkedSeconds: Long = workedSeconds
)
