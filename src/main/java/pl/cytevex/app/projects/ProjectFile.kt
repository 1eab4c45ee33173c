/*
 * Describes one project file by its id, original name, MIME type and size in bytes.
 */
package pl.cytevex.app.projects

data class ProjectFile(
    val id: String,
    val originalName: String,
    val mimeType: String,
    val sizeBytes: Long,
)
