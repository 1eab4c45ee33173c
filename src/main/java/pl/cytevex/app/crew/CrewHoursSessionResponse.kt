/*
 * Moshi model of one work session; endedAt may be null, times are strings and worked time is in
 * seconds.
 */
package pl.cytevex.app.crew

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class CrewHoursSessionResponse(
    val id: String,
    val startedAt: String,
    val endedAt: String?,
    val workedSeconds: Long,
    val status: String,
    val projectName: String?,
    val taskName: String?,
    val approvalStatus: String
)
