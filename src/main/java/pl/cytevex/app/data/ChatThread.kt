/*
 * Summary row for one chat thread, with its latest message text and unread count.
 */
package pl.cytevex.app.data

data class ChatThread(
    val id: String,
    val title: String,
    val context: String,
    val lastMessage: String,
    val unread: Int,
)
