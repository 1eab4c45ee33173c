/*
 * Holds the id, author name and body text of a replied-to message.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ChatReplyResponse(
    val id: String,
    val authorName: String,
    val body: String,
)
