package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * Only the new text is carried, and Moshi builds its adapter at runtime.
 */
@JsonClass(generateAdapter = false)
/**
 * Defines payload sent when a chat message body is edited.
 */
data class EditChatMessageBody(
    val body: String
)
