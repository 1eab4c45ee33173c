/*
 * Describes an uploaded chat attachment with its size in bytes, an image flag and URLs; the
 * thumbnail may be null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ChatAttachmentResponse(
    val id: String, val originalName: String, val mimeType: String, val sizeBytes: Long,
    val image: Boolean, val contentUrl: String, val thumbnailUrl: String?,
)
