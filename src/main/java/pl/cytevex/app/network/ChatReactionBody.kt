/*
 * JSON request body that carries a single emoji string for a chat reaction.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ChatReactionBody(val emoji: String)
