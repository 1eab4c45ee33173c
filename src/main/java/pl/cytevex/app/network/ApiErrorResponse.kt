/*
 * Moshi model of an error body whose fields both default to null when absent.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ApiErrorResponse(
    val code: String? = null,
    val message: String? = null
)
