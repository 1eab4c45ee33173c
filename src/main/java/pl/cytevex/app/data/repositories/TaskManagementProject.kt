/*
 * Immutable data class for one project, whose location may be null.
 */
package pl.cytevex.app.data.repositories

data class TaskManagementProject(
    val id: String,
    val code: String,
    val name: String,
    val location: String?
)
