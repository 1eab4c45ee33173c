/*
 * A supply document line as read back, with a required id and status string.
 */
package pl.cytevex.app.network

data class SupplyDocumentItem(
    val id: String,
    val materialId: String? = null,
    val name: String,
    val unit: String,
    val quantity: Double,
    val status: String,
    val notes: String? = null,
)
