/*
 * Moshi model of one employee's hours detail with their sessions; jobTitle may be null.
 */
package pl.cytevex.app.crew

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class CrewHoursDetailResponse(
    val employeeId: String,
    val displayName: String,
    val jobTitle: String?,
    val sessions: List<CrewHoursSessionResponse>
)
