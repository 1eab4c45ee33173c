package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * The stored attachment that POST attachments answers with, for profile, note and requirement photos.
 */
@JsonClass(generateAdapter = false)
data class ProfilePhotoAttachmentResponse(
    val id: String,
    val originalName: String,
    val mimeType: String,
    val sizeBytes: Long,
)
