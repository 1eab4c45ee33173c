/*
 * Holds one project entry as read from JSON: only id and name are required, code defaults to an
 * empty string, and every other field is nullable and stays null when absent.
 */
package pl.cytevex.app.projects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ProjectDirectoryResponse(
    val id: String,
    val name: String,
    val code: String = "",
    val description: String? = null,
    val client: String? = null,
    val location: String? = null,
    val status: String? = null,
    val progress: Int? = null,
    val startDate: String? = null,
    val plannedEndDate: String? = null,
    val memberCount: Int? = null,
    val managerId: String? = null,
    val logoAttachmentId: String? = null,
    val logoThumbnailUrl: String? = null,
)
