/*
 * Holds returned chat preferences with the same fields as the request body, but no defaults.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ChatPreferenceResponse(
    val mode: String,
    val mutedUntil: String?,
    val previewEnabled: Boolean
)
