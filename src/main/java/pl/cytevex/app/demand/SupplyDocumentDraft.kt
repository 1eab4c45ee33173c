/*
 * Holds editable form data for a supply document: text fields, item and photo lists, and the
 * attachment ids queued for removal.
 */
package pl.cytevex.app.demand

/**
 * Every field has a default, so SupplyDocumentDraft() builds an empty draft with null ids and
 * version, empty strings and empty lists.
 */
data class SupplyDocumentDraft(
    val documentId: String? = null,
    val version: Long? = null,
    val name: String = "",
    val projectId: String? = null,
    val neededBy: String = "",
    val deliveryLocation: String = "",
    val notes: String = "",
    val items: List<SupplyDraftItem> = emptyList(),
    val photos: List<SupplyDraftPhoto> = emptyList(),
    val removedAttachmentIds: List<String> = emptyList(),
)
