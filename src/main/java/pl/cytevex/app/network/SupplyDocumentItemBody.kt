/*
 * An item line sent in a request body; id and materialId may be left null.
 */
package pl.cytevex.app.network

data class SupplyDocumentItemBody(
    val id: String? = null,
    val materialId: String? = null,
    val name: String,
    val unit: String,
    val quantity: Double,
    val notes: String? = null,
)
