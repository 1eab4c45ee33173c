/*
 * Holds four chat permission flags decoded from JSON, each a required Boolean.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ChatCapabilitiesResponse(
    val canPost: Boolean,
    val canManageGroup: Boolean,
    val canModerate: Boolean,
    val canChangeSettings: Boolean,
)
