/*
 * Carries one full chat message with its reply, attachments, reactions, mentions and readers;
 * timestamps, type and deliveryState stay raw strings.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set to false, Moshi codegen writes no adapter for this class.
 */
@JsonClass(generateAdapter = false)
data class ChatMessageResponse(
    val id: String,
    val conversationId: String,
    val type: String,
    val authorId: String?,
    val authorName: String,
    val body: String,
    val replyTo: ChatReplyResponse?,
    val attachments: List<ChatAttachmentResponse>,
    val reactions: List<ChatReactionResponse>,
    val mentionedUserIds: List<String>,
    val sentAt: String,
    val editedAt: String?,
    val deleted: Boolean,
    val own: Boolean,
    val pinned: Boolean,
    val deliveryState: String,
    val readBy: List<String>
)
