/*
 * Holds a project's ID and its team members, empty by default.
 */
package pl.cytevex.app.projects

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen generates no adapter for this class.
 */
@JsonClass(generateAdapter = false)
data class ProjectsTeamResponse(
    val projectId: String,
    val members: List<ProjectsTeamMember> = emptyList(),
)
