/*
 * Summarises one emoji; count is a separate Int, so nothing here ties it to the size of users.
 */
package pl.cytevex.app.chat

data class MobileChatReaction(
    val emoji: String,
    val count: Int,
    val reactedByMe: Boolean,
    val users: List<String>,
)
