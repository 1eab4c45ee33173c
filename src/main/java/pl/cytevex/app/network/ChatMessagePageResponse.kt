/*
 * Holds one page of chat messages, with a nextBefore cursor and a hasMore flag for paging.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ChatMessagePageResponse(
    val items: List<ChatMessageResponse>,
    val nextBefore: String?,
    val hasMore: Boolean
)
