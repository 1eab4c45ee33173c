/*
 * Holds one chat attachment's metadata and its content URL, with the thumbnail URL defaulting to
 * null.
 */
package pl.cytevex.app.chat

data class MobileChatAttachment(
    val id: String,
    val originalName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val image: Boolean,
    val contentUrl: String,
    val thumbnailUrl: String? = null,
)
