/*
 * Holds a chat conversation's details, optional project and last-message preview, unread count and
 * posting permissions, with canManageGroup defaulting to false.
 */
package pl.cytevex.app.chat

data class MobileChatConversation(
    val id: String,
    val type: String,
    val name: String,
    val description: String?,
    val project: MobileChatProject?,
    val archived: Boolean,
    val readOnly: Boolean,
    val memberCount: Int,
    val unreadCount: Long,
    val lastMessage: MobileChatMessagePreview?,
    val canPost: Boolean,
    val canManageGroup: Boolean = false,
)
