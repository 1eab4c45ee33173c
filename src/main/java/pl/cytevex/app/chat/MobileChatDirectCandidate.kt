/*
 * Holds a user's id, code, display name and account role as plain values.
 */
package pl.cytevex.app.chat

data class MobileChatDirectCandidate(
    val userId: String,
    val userCode: String,
    val displayName: String,
    val accountRole: String,
)
