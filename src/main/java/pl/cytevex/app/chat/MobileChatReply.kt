/*
 * Holds one reply's id, author name and body as an immutable value.
 */
package pl.cytevex.app.chat

data class MobileChatReply(
    val id: String,
    val authorName: String,
    val body: String
)
