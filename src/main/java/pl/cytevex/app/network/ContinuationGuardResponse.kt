/*
 * Carries a continuation-guard state decoded from JSON: worked time, the worked-seconds expiry
 * mark, remaining time, and optional warning and confirmation times.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ContinuationGuardResponse(
    val thresholdMinutes: Int,
    val status: String,
    val workedSeconds: Long,
    val expiresAtWorkedSeconds: Long,
    val remainingSeconds: Long,
    val warningSentAt: String?,
    val confirmedAt: String?,
)
