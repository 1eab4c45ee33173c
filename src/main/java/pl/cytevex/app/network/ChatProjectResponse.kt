/*
 * Holds one chat project parsed from JSON; location may be null, and status falls back to its
 * default when absent.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ChatProjectResponse(
    val id: String,
    val code: String,
    val name: String,
    val location: String?,
    val status: String = "",
)
