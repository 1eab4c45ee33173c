/*
 * One chat member with account and member roles; joinedAt is kept as a raw, unparsed string.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ChatMemberResponse(
    val userId: String,
    val displayName: String,
    val accountRole: String,
    val memberRole: String,
    val joinedAt: String,
)
