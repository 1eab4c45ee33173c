/*
 * Converts network response types into the app's Mobile chat models, maps user settings both ways,
 * and unwraps Retrofit responses. Each mapper copies fields by constructor position, so the
 * argument order must follow the target class's parameter order.
 */
package pl.cytevex.app.chat

import pl.cytevex.app.network.ChatConversationResponse
import pl.cytevex.app.network.ChatMessageResponse
import pl.cytevex.app.network.ChatUserSettingsResponse
import retrofit2.HttpException
import retrofit2.Response

/**
 * project and lastMessage map only when present and stay null otherwise; the nested capabilities
 * object is flattened into the canPost and canManageGroup values.
 */
internal fun ChatConversationResponse.toMobile() = MobileChatConversation(
        id, type, name, description, project?.let { MobileChatProject(it.id, it.code, it.name, it.location, it.status) },
        archived, readOnly, memberCount, unreadCount,
        lastMessage?.let { MobileChatMessagePreview(it.authorName, it.body, it.sentAt) }, capabilities.canPost, capabilities.canManageGroup,
    )

/**
 * Attachments and reactions are mapped element by element, so an empty list stays empty;
 * mentionedUserIds and readBy are passed by name.
 */
internal fun ChatMessageResponse.toMobile() = MobileChatMessage(
        id, conversationId, type, authorName, body, replyTo?.let { MobileChatReply(it.id, it.authorName, it.body) },
        attachments.map { MobileChatAttachment(it.id, it.originalName, it.mimeType, it.sizeBytes, it.image, it.contentUrl, it.thumbnailUrl) },
        reactions.map { MobileChatReaction(it.emoji, it.count, it.reactedByMe, it.users) },
        sentAt, editedAt, deleted, own, pinned, deliveryState, mentionedUserIds = mentionedUserIds, readBy = readBy,
    )

internal fun ChatUserSettingsResponse.toMobile() = MobileChatUserSettings(defaultNotificationMode, soundEnabled, previewEnabled, autoDownloadImages, autoDownloadFiles, openFilesExternally, textScale, reactionShortcutsEnabled, readReceiptsEnabled)
/**
 * Mirrors the settings mapper above with the same nine fields in the same order, so a settings
 * object survives a round trip unchanged.
 */
internal fun MobileChatUserSettings.toNetwork() = ChatUserSettingsResponse(defaultNotificationMode, soundEnabled, previewEnabled, autoDownloadImages, autoDownloadFiles, openFilesExternally, textScale, reactionShortcutsEnabled, readReceiptsEnabled)

/**
 * A non-successful status throws HttpException; a successful response with a null body throws
 * IllegalStateException with message EMPTY_RESPONSE.
 */
internal fun <T> Response<T>.requireBody(): T { if (!isSuccessful) throw HttpException(this); return checkNotNull(body()) { "EMPTY_RESPONSE" } }
