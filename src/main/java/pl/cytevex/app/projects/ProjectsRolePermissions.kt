/*
 * The permission names granted to one role, as read from JSON.
 */
package pl.cytevex.app.projects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ProjectsRolePermissions(
    val role: String,
    val permissions: Set<String> = emptySet(),
)
