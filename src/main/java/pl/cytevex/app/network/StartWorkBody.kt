/*
 * Request body to start work; source defaults to MOBILE and comment to null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class StartWorkBody(val projectId: String?, val taskId: String?, val source: String = "MOBILE", val comment: String? = null)
