/*
 * Holds the immutable state of the supply document screen, so any change means a copy with new
 * field values. Flags such as loading, sending, catalogLoading and receiptSaving mark requests in
 * progress, while error, message and receiptError carry texts to show.
 */
package pl.cytevex.app.demand

import pl.cytevex.app.network.ApiProject
import pl.cytevex.app.network.SupplyCatalogItem
import pl.cytevex.app.network.SupplyDocument
import pl.cytevex.app.projects.ProjectFile

/**
 * The defaults describe an empty, idle screen. Of the two loaded flags, attachmentsLoaded starts
 * true and receiptsLoaded starts false.
 */
data class SupplyDocumentState(
    val loading: Boolean = false,
    val sending: Boolean = false,
    val error: String? = null,
    val message: String? = null,
    val documents: List<SupplyDocument> = emptyList(),
    val selected: SupplyDocument? = null,
    val formOpen: Boolean = false,
    val draft: SupplyDocumentDraft = SupplyDocumentDraft(),
    val locked: Boolean = false,
    val projects: List<ApiProject> = emptyList(),
    val catalog: List<SupplyCatalogItem> = emptyList(),
    val catalogLoading: Boolean = false,
    val photos: List<SupplyDraftPhoto> = emptyList(),
    val attachments: List<ProjectFile> = emptyList(),
    val attachmentsLoaded: Boolean = true,
    val verifiedSavedDocumentId: String? = null,
    val catalogRequested: Boolean = false,
    val receivedItems: Set<String> = emptySet(),
    val receiptsLoaded: Boolean = false,
    val receiptSaving: Boolean = false,
    val receiptError: String? = null
)
