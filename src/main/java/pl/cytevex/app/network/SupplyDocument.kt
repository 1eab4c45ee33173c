/*
 * Holds a supply requirement document and its items; notes, location, project and canEdit have
 * defaults, so canEdit is false unless the caller sets it.
 */
package pl.cytevex.app.network

data class SupplyDocument(
    val id: String,
    val requirementNumber: String,
    val name: String,
    val notes: String? = null,
    val neededBy: String?,
    val deliveryLocation: String? = null,
    val projectId: String? = null,
    val createdAt: String,
    val status: String,
    val version: Long,
    val items: List<SupplyDocumentItem>,
    val attachmentEntityId: String,
    val canEdit: Boolean = false,
)
