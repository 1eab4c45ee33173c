/*
 * Immutable Moshi model of an attachment record; size is a Long byte count and the creation time
 * stays an unparsed string.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ReportAttachmentResponse(
    val id: String,
    val ownerId: String,
    val ownerName: String,
    val originalName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val createdAt: String,
)
