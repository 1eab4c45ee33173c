/*
 * Immutable requirement values; the last four fields default to null, so callers may omit them.
 */
package pl.cytevex.app.network

data class WorkerRequirementBody(
    val clientRequestId: String,
    val name: String,
    val unit: String,
    val quantity: Double,
    val notes: String? = null,
    val neededBy: String? = null,
    val deliveryLocation: String? = null,
    val projectId: String? = null
)
