/*
 * Models one chat conversation decoded by Moshi, with an optional project, description and
 * last-message preview.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * No Moshi adapter is generated for this class, so the Moshi instance must supply one.
 */
@JsonClass(generateAdapter = false)
data class ChatConversationResponse(
    val id: String,
    val type: String,
    val name: String,
    val description: String?,
    val project: ChatProjectResponse?,
    val postingMode: String,
    val defaultProjectChat: Boolean,
    val archived: Boolean,
    val readOnly: Boolean,
    val memberCount: Int,
    val unreadCount: Long,
    val lastMessage: ChatMessagePreviewResponse?,
    val capabilities: ChatCapabilitiesResponse,
)
