/*
 * One chat line linked to its thread by threadId; own defaults to false.
 */
package pl.cytevex.app.data

data class ChatMessage(
    val id: String,
    val threadId: String,
    val author: String,
    val text: String,
    val time: String,
    val own: Boolean = false,
)
