/*
 * Immutable requirement record; status and dates stay plain strings, and four fields may be null.
 */
package pl.cytevex.app.network

data class WorkerRequirement(
    val id: String,
    val requirementNumber: String,
    val name: String,
    val unit: String,
    val quantity: Double,
    val notes: String?,
    val status: String,
    val createdAt: String,
    val neededBy: String?,
    val deliveryLocation: String?,
    val projectId: String?
)
