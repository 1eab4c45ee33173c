/*
 * Immutable project record where location is the only nullable field and the rest are required
 * strings.
 */
package pl.cytevex.app.chat

data class MobileChatProject(
    val id: String,
    val code: String,
    val name: String,
    val location: String?,
    val status: String,
)
