/*
 * Immutable data class bundling a crew's id and name with its project and employee lists.
 */
package pl.cytevex.app.data.repositories

data class TaskManagementContext(
    val crewId: String,
    val crewName: String,
    val projects: List<TaskManagementProject>,
    val employees: List<TaskManagementEmployee>
)
