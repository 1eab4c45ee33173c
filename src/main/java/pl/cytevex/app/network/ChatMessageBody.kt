/*
 * Outgoing message body: replyToId may be null, and mentioned user ids form a Set, so duplicates
 * collapse before sending.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ChatMessageBody(
    val `body`: String,
    val replyToId: String?,
    val mentionedUserIds: Set<String>,
    val announcement: Boolean,
    val clientRequestId: String,
)
