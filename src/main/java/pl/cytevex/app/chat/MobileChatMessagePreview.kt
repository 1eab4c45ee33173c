/*
 * Holds only the author, body and send time of a message, all as plain strings.
 */
package pl.cytevex.app.chat

data class MobileChatMessagePreview(
    val authorName: String,
    val body: String,
    val sentAt: String,
)
