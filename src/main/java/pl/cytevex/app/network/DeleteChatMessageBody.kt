package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * reason defaults to null, so a delete can be sent without giving one.
 */
@JsonClass(generateAdapter = false)
/**
 * Defines payload sent when a chat message is deleted.
 */
data class DeleteChatMessageBody(
    val reason: String? = null
)
