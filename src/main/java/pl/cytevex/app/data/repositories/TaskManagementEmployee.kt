/*
 * Immutable data class for one employee, whose job title may be null.
 */
package pl.cytevex.app.data.repositories

data class TaskManagementEmployee(
    val id: String,
    val displayName: String,
    val jobTitle: String?
)
