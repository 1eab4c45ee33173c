/*
 * Describes a file attached to some entity, as read through Moshi, with an optional thumbnail URL.
 */
package pl.cytevex.app.tasks

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class TaskAttachment(
    val id: String,
    val originalName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val entityType: String,
    val entityId: String,
    val thumbnailUrl: String? = null,
) {
    /**
     * True for any image/ MIME type in any letter case, such as IMAGE/PNG.
     */
    val image: Boolean get() = mimeType.startsWith("image/", ignoreCase = true)
}
