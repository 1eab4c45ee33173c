/*
 * One employee entry, whose job title may be null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class TaskManagementEmployeeResponse(
    val id: String,
    val displayName: String,
    val jobTitle: String?,
)
