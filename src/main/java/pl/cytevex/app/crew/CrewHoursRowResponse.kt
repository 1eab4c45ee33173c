/*
 * Moshi model of one employee's summary row: seconds worked today, status and an optional project.
 */
package pl.cytevex.app.crew

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class CrewHoursRowResponse(
    val employeeId: String,
    val displayName: String,
    val jobTitle: String?,
    val todaySeconds: Long,
    val status: String,
    val projectId: String?,
    val projectName: String?
)
