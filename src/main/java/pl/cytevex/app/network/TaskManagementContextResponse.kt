/*
 * Groups a crew's id and name with its project and employee lists in one JSON-mapped value.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class TaskManagementContextResponse(
    val crewId: String,
    val crewName: String,
    val projects: List<TaskManagementProjectResponse>,
    val employees: List<TaskManagementEmployeeResponse>,
)
