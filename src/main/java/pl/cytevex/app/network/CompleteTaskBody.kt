/*
 * JSON request body for completing a task; reportId may be null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class CompleteTaskBody(
    val reportId: String?,
)
