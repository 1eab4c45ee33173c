/*
 * One project team entry, which the repository deduplicates by employeeId.
 */
package pl.cytevex.app.projects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ProjectsTeamMember(
    val employeeId: String,
    val displayName: String,
    val jobTitle: String? = null,
    val projectRole: String? = null,
    val crewName: String? = null,
)
