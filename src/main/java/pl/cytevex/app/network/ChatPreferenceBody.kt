/*
 * Builds the chat preference body; mutedUntil defaults to null and previewEnabled to true.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ChatPreferenceBody(
    val mode: String,
    val mutedUntil: String? = null,
    val previewEnabled: Boolean = true
)
