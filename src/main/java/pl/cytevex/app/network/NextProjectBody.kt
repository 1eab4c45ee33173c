/*
 * Request body holding a project id and an optional task id.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class NextProjectBody(val projectId: String, val taskId: String?)
