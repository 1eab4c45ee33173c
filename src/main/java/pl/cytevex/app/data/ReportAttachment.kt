/*
 * Attachment metadata with owner, file name, MIME type, byte size, and createdAt kept as text.
 */
package pl.cytevex.app.data

data class ReportAttachment(
    val id: String,
    val ownerId: String,
    val ownerName: String,
    val originalName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val createdAt: String,
)
