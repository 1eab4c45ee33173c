/*
 * Pairs a user's id, display name and account role with their member role.
 */
package pl.cytevex.app.chat

data class MobileChatMember(
    val userId: String,
    val displayName: String,
    val accountRole: String,
    val memberRole: String,
)
