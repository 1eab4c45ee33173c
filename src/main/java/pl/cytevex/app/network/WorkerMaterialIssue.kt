/*
 * Immutable record of one material issue; warehouse name, project name and notes may be null.
 */
package pl.cytevex.app.network

data class WorkerMaterialIssue(
    val id: String,
    val materialId: String,
    val name: String,
    val unit: String,
    val quantity: Double,
    val issuedAt: String,
    val warehouseName: String?,
    val projectName: String?,
    val notes: String?
)
