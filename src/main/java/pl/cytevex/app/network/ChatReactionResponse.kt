/*
 * Summarizes one emoji reaction: its count, whether the current user reacted, and the users'
 * names.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ChatReactionResponse(
    val emoji: String,
    val count: Int,
    val reactedByMe: Boolean,
    val users: List<String>,
)
