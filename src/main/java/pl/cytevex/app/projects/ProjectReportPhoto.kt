/*
 * One project-report photo as the server lists it: file metadata, the entity it belongs to, an
 * optional thumbnail and date fields.
 */
package pl.cytevex.app.projects

data class ProjectReportPhoto(
    val id: String,
    val originalName: String,
    val mimeType: String,
    val sizeBytes: Long,
    val entityType: String,
    val entityId: String,
    val thumbnailUrl: String? = null,
    val capturedAt: String? = null,
    val photoDate: String,
    val dateSource: String,
)
