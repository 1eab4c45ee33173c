/*
 * Carries a short form of a chat message: id, author, body and send time.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ChatMessagePreviewResponse(
    val id: String,
    val authorName: String,
    val body: String,
    val sentAt: String
)
