/*
 * Holds one task-management project read from JSON, where location may be null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class TaskManagementProjectResponse(
    val id: String,
    val code: String,
    val name: String,
    val location: String?,
)
