/*
 * Wraps the list of chat messages returned by a search.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ChatSearchResponse(
    val messages: List<ChatMessageResponse>,
)
