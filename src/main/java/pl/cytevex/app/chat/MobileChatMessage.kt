/*
 * Immutable value for one chat message; as a data class, updates produce new instances through
 * copy.
 */
package pl.cytevex.app.chat

/**
 * Omitting the last four arguments gives a SENT message with no request id, mentions or readers.
 */
data class MobileChatMessage(
    val id: String,
    val conversationId: String,
    val type: String,
    val authorName: String,
    val body: String,
    val replyTo: MobileChatReply?,
    val attachments: List<MobileChatAttachment>,
    val reactions: List<MobileChatReaction>,
    val sentAt: String,
    val editedAt: String?,
    val deleted: Boolean,
    val own: Boolean,
    val pinned: Boolean,
    val deliveryState: String,
    val localState: LocalMessageState = LocalMessageState.SENT,
    val clientRequestId: String? = null,
    val mentionedUserIds: List<String> = emptyList(),
    val readBy: List<String> = emptyList(),
)
