/*
 * Request payload for creating or updating a supply document: required header fields, optional
 * metadata that defaults to null, and its item lines.
 */
package pl.cytevex.app.network

data class SupplyDocumentBody(
    val clientRequestId: String,
    val name: String,
    val notes: String? = null,
    val neededBy: String? = null,
    val deliveryLocation: String? = null,
    val projectId: String? = null,
    val version: Long? = null,
    val items: List<SupplyDocumentItemBody>,
)
