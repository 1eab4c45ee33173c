/*
 * Drives the supply-document screens: a list of documents, a detail view with attachments and
 * delivery receipts, and one editable draft that survives process death because it is stored as
 * JSON in the SavedStateHandle. Every change goes through the single MutableStateFlow, and the
 * draft, form and lock flags are written to saved state at the same time. detailRequest is a
 * token: each async detail, receipt or attachment result is applied only if the token has not
 * moved since the call began. Saving sends the document, then deletes removed attachments, then
 * uploads photos. While the outcome is unclear, the draft stays locked and its request id is
 * reused. The top-level functions validate drafts, build request bodies, fall back to single
 * worker requirements on 404/405 and turn failures into user messages.
 */
package pl.cytevex.app.demand

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.math.BigDecimal
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import pl.cytevex.app.network.PidgeyApi
import pl.cytevex.app.network.SupplyDocument
import pl.cytevex.app.network.SupplyDocumentBody
import pl.cytevex.app.network.SupplyDocumentItem
import pl.cytevex.app.network.SupplyDocumentItemBody
import pl.cytevex.app.network.SupplyItemReceiptBody
import pl.cytevex.app.network.WorkerRequirement
import retrofit2.Response

/**
 * Holds the screen state for one session and survives configuration changes as a ViewModel; every
 * network call runs in viewModelScope and is cancelled with it.
 */
class SupplyDocumentViewModel @Inject constructor(
    private val api: PidgeyApi,
    private val saved: SavedStateHandle,
    @ApplicationContext internal val context: Context,
) : ViewModel() {
    /**
     * Serialises the draft for saved state; KotlinJsonAdapterFactory is added last so built-in
     * adapters take precedence.
     */
    private val adapter = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
        .adapter(SupplyDocumentDraft::class.java)
    /**
     * A missing, unparsable or null-decoding saved draft falls back to an empty draft instead of
     * failing construction.
     */
    private val restored = saved.get<String>("supplyDocumentDraft")
        ?.let { runCatching { adapter.fromJson(it) }.getOrNull() }
        ?: SupplyDocumentDraft()
    /**
     * A new draft has no server attachments to wait for, so attachmentsLoaded starts true only
     * when documentId is null; a draft for an existing document must reload them through
     * showDetail before photos or saving are allowed.
     */
    private val mutable = MutableStateFlow(
        SupplyDocumentState(
            formOpen = saved["supplyDocumentForm"] ?: false,
            draft = restored,
            locked = saved["supplyDocumentLocked"] ?: false,
            photos = restored.photos,
            attachmentsLoaded = restored.documentId == null,
            verifiedSavedDocumentId = saved["supplyVerifiedSavedId"],
        ),
    )
    val state: StateFlow<SupplyDocumentState> = mutable.asStateFlow()
    // Bumped whenever the shown detail changes; responses for older requests are ignored.
    private var detailRequest = 0L

    /**
     * After restore, an open form for an existing document reloads that document's detail and
     * attachments; in every other case the list is loaded.
     */
    fun initialize() = if (mutable.value.formOpen && mutable.value.draft.documentId != null) showDetail(mutable.value.draft.documentId!!) else refresh()

    /**
     * Writing saved state and the flow together keeps a restored process identical to the live
     * one; photos is mirrored so the UI reads it without going through the draft.
     */
    private fun persist(draft: SupplyDocumentDraft) {
        saved["supplyDocumentDraft"] = adapter.toJson(draft)
        mutable.value = mutable.value.copy(draft = draft, photos = draft.photos)
    }
    private fun lock(value: Boolean) { saved["supplyDocumentLocked"] = value; mutable.value = mutable.value.copy(locked = value) }
    /**
     * catalogRequested survives only while the form is open, so closing the form drops a pending
     * catalog request.
     */
    private fun form(value: Boolean) { saved["supplyDocumentForm"] = value; mutable.value = mutable.value.copy(error = null, formOpen = value, catalogRequested = value && mutable.value.catalogRequested) }

    fun consumeCatalogRequest() { mutable.value = mutable.value.copy(catalogRequested = false) }

    /**
     * Bumping detailRequest makes any in-flight detail response stale before the form opens; if
     * the draft belongs to a saved document, its detail is reloaded so the form resumes editing
     * it.
     */
    fun openCreate() {
        if (mutable.value.sending) return
        detailRequest += 1L
        mutable.value = mutable.value.copy(message = null, selected = null, attachments = emptyList(), attachmentsLoaded = mutable.value.draft.documentId == null, loading = false)
        form(true)
        mutable.value.draft.documentId?.let { showDetail(it) }
        loadProjects()
    }

    /**
     * Refused while locked because the server may already hold this save; removing the request id
     * makes the next new draft get a fresh one.
     */
    fun discardDraft() {
        if (mutable.value.locked || mutable.value.sending) return
        mutable.value.photos.forEach { photoFile(it.id).delete() }
        persist(SupplyDocumentDraft())
        saved.remove<String>("supplyDocumentRequest")
        form(false)
    }

    fun closeForm() {
        if (!mutable.value.sending) form(false)
    }

    /**
     * Only meaningful after the document itself was saved but the attachment steps failed: the
     * local draft and photos are dropped, the lock lifted and the server copy shown. The notice is
     * set after showDetail because showDetail clears error synchronously.
     */
    fun abandonPendingAttachmentChanges() {
        if (mutable.value.sending) return
        val verified = mutable.value.verifiedSavedDocumentId ?: return
        mutable.value.photos.forEach { photoFile(it.id).delete() }
        persist(SupplyDocumentDraft())
        lock(false)
        form(false)
        saved.remove<String>("supplyDocumentRequest")
        saved.remove<String>("supplyVerifiedSavedId")
        mutable.value = mutable.value.copy(verifiedSavedDocumentId = null)
        showDetail(verified)
        mutable.value = mutable.value.copy(error = "Dokument jest zapisany. Pozostałe zmiany zdjęć zostały odrzucone; wcześniej przesłane zdjęcia pozostają zapisane.")
    }

    /**
     * Invalidates pending detail responses before returning to the refreshed list.
     */
    fun closeDetail() {
        detailRequest += 1
        mutable.value = mutable.value.copy(selected = null, attachments = emptyList(), loading = false, message = null)
        refresh()
    }
    fun clearMessage() { mutable.value = mutable.value.copy(error = null, message = null) }

    /**
     * There are three cases: resume the draft already tied to this document, refuse while a
     * different unfinished draft exists, or build a new draft from the server copy.
     */
    fun openEdit(document: SupplyDocument, openCatalog: Boolean = false) {
        if (mutable.value.sending || mutable.value.locked) return
        if (!document.canEdit) { mutable.value = mutable.value.copy(error = "Ta karta nie jest już dostępna do edycji."); return }
        if (mutable.value.draft.documentId == document.id) {
            form(true); showDetail(document.id); mutable.value = mutable.value.copy(catalogRequested = openCatalog); return
        }
        // Any draft that differs from a freshly constructed one counts as unfinished work.
        if (mutable.value.draft != SupplyDocumentDraft() && mutable.value.draft.documentId != document.id) {
            mutable.value = mutable.value.copy(error = "Dokończ zapisany szkic przed edycją innej karty."); return
        }
        // Quantities become plain decimal text: 10.0 gives "10.0", stripTrailingZeros turns it
        // into 1E+1 and toPlainString yields "10"; 2.50 yields "2.5".
        persist(SupplyDocumentDraft(document.id, document.version, document.name, document.projectId, document.neededBy.orEmpty(), document.deliveryLocation.orEmpty(), document.notes.orEmpty(), document.items.map { SupplyDraftItem(id = it.id, materialId = it.materialId, name = it.name, unit = it.unit, quantity = BigDecimal.valueOf(it.quantity).stripTrailingZeros().toPlainString(), notes = it.notes.orEmpty()) }))
        form(true); showDetail(document.id); mutable.value = mutable.value.copy(catalogRequested = openCatalog)
    }

    /**
     * Edits are ignored while locked or sending, so the draft sent with the pending
     * clientRequestId cannot change.
     */
    fun updateHeader(name: String, projectId: String?, neededBy: String, deliveryLocation: String, notes: String) {
        if (!mutable.value.locked && !mutable.value.sending) persist(mutable.value.draft.copy(name = name, projectId = projectId, neededBy = neededBy, deliveryLocation = deliveryLocation, notes = notes))
    }
    fun setItems(items: List<SupplyDraftItem>) {
        if (!mutable.value.locked && !mutable.value.sending) persist(mutable.value.draft.copy(items = items))
    }

    /**
     * loading is shared with showDetail, so a refresh is skipped while a detail load is running.
     */
    fun refresh() {
        if (mutable.value.loading) return
        loadProjects()
        mutable.value = mutable.value.copy(loading = true, error = null)
        viewModelScope.launch {
            try { val documents = readSupplyDocuments(api); mutable.value = mutable.value.copy(documents = documents) }
            catch (error: Exception) { if (error is CancellationException) throw error; mutable.value = mutable.value.copy(error = error.documentError()) }
            finally { mutable.value = mutable.value.copy(loading = false) }
        }
    }
    /**
     * A project failure is reported only when no other error is shown and no save is running, so
     * it never hides a more specific message.
     */
    private fun loadProjects(): Job = viewModelScope.launch {
        try { val projects = api.projects().documentBody(); mutable.value = mutable.value.copy(projects = projects) }
        catch (error: Exception) { if (error is CancellationException) throw error; if (mutable.value.error == null && !mutable.value.sending) mutable.value = mutable.value.copy(error = error.documentError()) }
    }
    fun loadCatalog() {
        // catalogLoading guards against parallel catalog requests.
        if (mutable.value.catalogLoading) return
        mutable.value = mutable.value.copy(catalogLoading = true, error = null)
        // The catalog is read before the state is copied: a copy taken before the call would put back
        // what changed meanwhile (the list's loading would stay true and the save button disabled).
        viewModelScope.launch { try { val catalog = api.supplyCatalog().documentBody(); mutable.value = mutable.value.copy(catalog = catalog) } catch (error: Exception) { if (error is CancellationException) throw error; mutable.value = mutable.value.copy(error = error.documentError()) } finally { mutable.value = mutable.value.copy(catalogLoading = false) } }
    }

    /**
     * Each call takes a new token. If showDetail(A) gets 1 and showDetail(B) then gets 2, A's
     * response sees 1 != 2 and is dropped. Attachments are applied only if the token still matches
     * and the selected document is still this id.
     */
    fun showDetail(id: String) {
        val request = ++detailRequest
        mutable.value = mutable.value.copy(loading = true, error = null, message = null, attachments = emptyList(), attachmentsLoaded = false, receivedItems = emptySet(), receiptsLoaded = false, receiptError = null); loadProjects()
        viewModelScope.launch { try { val document = readSupplyDocument(api, id); if (request != detailRequest) return@launch; mutable.value = mutable.value.copy(selected = document); val attachments = api.projectAttachments("MATERIAL_REQUIREMENT", document.attachmentEntityId).documentBody(); if (request == detailRequest && mutable.value.selected?.id == id) mutable.value = mutable.value.copy(attachments = attachments, attachmentsLoaded = true) } catch (error: Exception) { if (error is CancellationException) throw error; if (request == detailRequest) mutable.value = mutable.value.copy(error = error.documentError()) } finally { if (request == detailRequest) mutable.value = mutable.value.copy(loading = false) } }
    }
    /**
     * Receipts are tied to the detail shown when the call starts; a failure sets receiptsLoaded to
     * false, which blocks setReceived until a reload succeeds.
     */
    fun loadReceipts() {
        val request = detailRequest
        viewModelScope.launch {
            try {
                val receipts = api.supplyItemReceipts().documentBody()
                if (request == detailRequest) mutable.value = mutable.value.copy(receivedItems = receipts.filter { it.received }.map { it.itemId }.toSet(), receiptsLoaded = true, receiptError = null)
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                if (request == detailRequest) mutable.value = mutable.value.copy(receiptsLoaded = false, receiptError = "Nie można odczytać potwierdzeń dostawy. Spróbuj odświeżyć. Jeżeli problem się powtarza, usługa wymaga aktualizacji.")
            }
        }
    }
    fun setReceived(itemId: String, received: Boolean) {
        val snapshot = mutable.value
        // The null-safe comparison also returns when nothing is selected, because null != false,
        // and when the item is not in the selected document.
        if (!snapshot.receiptsLoaded || snapshot.receiptSaving || snapshot.selected?.items?.none { it.id == itemId } != false) return
        val request = detailRequest
        mutable.value = snapshot.copy(receiptSaving = true, receiptError = null)
        viewModelScope.launch {
            try {
                val receipt = api.setSupplyItemReceipt(itemId, SupplyItemReceiptBody(received)).documentBody()
                // The set follows the server's returned state, not the requested value.
                if (request == detailRequest) mutable.value = mutable.value.copy(receivedItems = if (receipt.received) mutable.value.receivedItems + receipt.itemId else mutable.value.receivedItems - receipt.itemId)
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                if (request == detailRequest) mutable.value = mutable.value.copy(receiptError = "Nie zapisano potwierdzenia dostawy. Spróbuj ponownie.")
            } finally { mutable.value = mutable.value.copy(receiptSaving = false) }
        }
    }

    /**
     * While loading, attachment counts are unknown, so adding is refused; the same applies to an
     * existing document whose attachments have not loaded.
     */
    fun addPhotos(uris: List<Uri>) {
        if (mutable.value.locked || mutable.value.sending || mutable.value.loading) return
        if (mutable.value.draft.documentId != null && !mutable.value.attachmentsLoaded) return
        // For example, 2 local photos plus 3 saved attachments with 1 marked removed gives remote
        // 2 and a limit of 5-2-2 = 1, so picking two images is rejected as a whole.
        val remote = if (mutable.value.draft.documentId != null) mutable.value.attachments.count { it.id !in mutable.value.draft.removedAttachmentIds } else 0
        val limit = 5 - mutable.value.photos.size - remote
        if (uris.size > limit) { mutable.value = mutable.value.copy(error = "Możesz dodać maksymalnie 5 zdjęć."); return }
        // Taking persistable read permission is best effort; URIs that do not offer it are still
        // added.
        persist(mutable.value.draft.copy(photos = mutable.value.photos + uris.map { uri -> runCatching { context.contentResolver.takePersistableUriPermission(uri, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION) }; SupplyDraftPhoto(uri = uri.toString()) }))
    }
    /**
     * UUID.fromString throws IllegalArgumentException for any id that is not a UUID, so only
     * UUID-named files inside the app's photo directory are addressed.
     */
    internal fun photoFile(id: String): File { UUID.fromString(id); val directory = File(context.filesDir, "supply-document-photos").apply { mkdirs() }; return File(directory, "$id.jpg") }
    fun removePhoto(id: String) {
        if (mutable.value.locked || mutable.value.sending) return; photoFile(id).delete(); persist(mutable.value.draft.copy(photos = mutable.value.photos.filterNot { it.id == id }))
    }
    /**
     * Only marks the attachment for removal in the draft; the server delete happens during save,
     * and only for an editable document whose draft is open.
     */
    fun removeSavedAttachment(id: String) {
        val snapshot = mutable.value
        val attachment = snapshot.attachments.firstOrNull { it.id == id } ?: return
        if (!snapshot.locked && !snapshot.sending && snapshot.formOpen && snapshot.selected?.canEdit == true && snapshot.draft.documentId == snapshot.selected.id) persist(snapshot.draft.copy(removedAttachmentIds = (snapshot.draft.removedAttachmentIds + attachment.id).distinct()))
    }
    /**
     * use closes the response body once its bytes are read; the read runs on the IO dispatcher.
     */
    suspend fun downloadAttachment(id: String): ByteArray = withContext(Dispatchers.IO) { api.taskAttachmentContent(id, false).documentBody().use { it.bytes() } }

    fun save() {
        if (mutable.value.sending || mutable.value.loading) return
        val draft = mutable.value.draft
        // Editing with unknown attachments would let the photo limit and removal list work from
        // stale data.
        if (draft.documentId != null && !mutable.value.attachmentsLoaded) { mutable.value = mutable.value.copy(error = "Odśwież załączniki przed zapisaniem edycji."); return }
        supplyDocumentValidation(draft)?.let { mutable.value = mutable.value.copy(error = it); return }
        // wasLocked records whether an earlier attempt may already have reached the server; in
        // that case even a client error must keep the lock.
        val wasLocked = mutable.value.locked; mutable.value = mutable.value.copy(sending = true, error = null, message = null)
        viewModelScope.launch {
            // Set once the server has returned the saved document.
            var reached = false
            // On failure, the lock is lifted and the request id dropped only when it was not
            // locked before, the document response never arrived and the status is a client
            // rejection. Otherwise the draft stays locked and the user is told to retry with the
            // same id.
            try {
                val photos = withContext(Dispatchers.IO) { draft.preparePhotos(this@SupplyDocumentViewModel) }
                // The same clientRequestId is reused across retries until success or rejection, so
                // a retry after an unclear outcome can be recognised by the server instead of
                // creating a duplicate.
                val requestId = saved.get<String>("supplyDocumentRequest") ?: UUID.randomUUID().toString().also { saved["supplyDocumentRequest"] = it }
                // Locking happens before the request leaves, so edits and discards are blocked
                // from the moment the server may act on it.
                lock(true); val request = draft.request(requestId)
                val document = if (draft.documentId == null) api.createSupplyDocument(request).documentBody() else api.updateSupplyDocument(draft.documentId, request).documentBody()
                // From here the document exists on the server; the saved id enables
                // abandonPendingAttachmentChanges if later steps fail.
                reached = true; saved["supplyVerifiedSavedId"] = document.id; mutable.value = mutable.value.copy(verifiedSavedDocumentId = document.id)
                // A failed delete throws after the document was saved, leaving the draft locked
                // with its verified id.
                draft.removedAttachmentIds.forEach { val response = api.deleteSupplyAttachment(it); if (!response.isSuccessful) throw DocumentFailure(response.code()) }
                // Photo ids double as client attachment ids.
                photos.forEach { (photoId, bytes) -> api.uploadRequirementPhoto(entityId = document.attachmentEntityId, clientAttachmentId = photoId, file = MultipartBody.Part.createFormData("file", "$photoId.jpg", bytes.toRequestBody("image/jpeg".toMediaType()))).documentBody() }
                mutable.value = mutable.value.copy(documents = listOf(document) + mutable.value.documents.filterNot { it.id == document.id }, selected = document, message = "Zapotrzebowanie zapisane! Zapisano ${document.items.size} pozycji. Numer: ${document.requirementNumber}")
                // Local photo files are deleted only after every upload succeeded and the draft
                // was cleared.
                lock(false); form(false); persist(SupplyDocumentDraft()); saved.remove<String>("supplyDocumentRequest"); saved.remove<String>("supplyVerifiedSavedId"); mutable.value = mutable.value.copy(verifiedSavedDocumentId = null); withContext(Dispatchers.IO) { photos.forEach { (photoId, _) -> photoFile(photoId).delete() } }
                // A detail opened or closed after the save makes this attachment refresh stale.
                val detailAfterSave = detailRequest
                // A failed refresh does not undo the save; it only reports that attachments could
                // not be reloaded.
                try {
                    val attachments = api.projectAttachments("MATERIAL_REQUIREMENT", document.attachmentEntityId).documentBody()
                    if (detailRequest == detailAfterSave && mutable.value.selected?.id == document.id) mutable.value = mutable.value.copy(attachments = attachments, attachmentsLoaded = true)
                } catch (error: Exception) {
                    if (error is CancellationException) throw error
                    if (detailRequest == detailAfterSave && mutable.value.selected?.id == document.id) mutable.value = mutable.value.copy(error = "Karta zapisana. Nie udało się odświeżyć załączników.")
                }
            } catch (error: Exception) { if (error is CancellationException) throw error; val clientRejected = !wasLocked && !reached && error is DocumentFailure && error.status in setOf(400,401,403,404,405,409,422); if (clientRejected) { lock(false); saved.remove<String>("supplyDocumentRequest") }; mutable.value = mutable.value.copy(error = error.documentError() + if (mutable.value.locked) " Zapis mógł się powieść. Ponów zapis, aby dokończyć bez duplikatu; szkic jest zablokowany do tego czasu." else "") }
            finally { mutable.value = mutable.value.copy(sending = false) }
        }
    }
}

/**
 * Returns the first failing rule's message or null; names are checked after trimming, so "   "
 * fails as empty. The item number in a message is 1-based.
 */
fun supplyDocumentValidation(draft: SupplyDocumentDraft): String? {
    if (draft.name.trim().length !in 1..180) return "Wpisz nazwę zapotrzebowania (maks. 180 znaków)."
    if (draft.notes.length > 500) return "Uwagi mogą mieć maksymalnie 500 znaków."
    if (draft.deliveryLocation.length > 300) return "Miejsce dostawy może mieć maksymalnie 300 znaków."
    // A non-blank date must parse as an ISO local date.
    if (draft.neededBy.isNotBlank() && runCatching { LocalDate.parse(draft.neededBy) }.isFailure) {
        return "Termin podaj jako RRRR-MM-DD."
    }
    if (draft.items.isEmpty()) return "Dodaj co najmniej jedną pozycję zapotrzebowania."
    if (draft.items.size > 100) return "Jedno zapotrzebowanie może mieć maksymalnie 100 pozycji."
    draft.items.forEachIndexed { index, item ->
        if (item.notes.length > 500) return "Pozycja ${index + 1}: uwagi mogą mieć maksymalnie 500 znaków."
        orderValidation(item.name, item.unit, item.quantity, "", "", "")?.let {
            return "Pozycja ${index + 1}: $it"
        }
    }
    return null
}

/**
 * Text is trimmed and blank optional fields become null. A quantity is converted with comma as
 * decimal separator, so "2,5" is sent as 2.5.
 */
fun SupplyDocumentDraft.request(key: String): SupplyDocumentBody = SupplyDocumentBody(
    clientRequestId = key,
    name = name.trim(),
    notes = notes.trim().ifBlank { null },
    neededBy = neededBy.ifBlank { null },
    deliveryLocation = deliveryLocation.trim().ifBlank { null },
    projectId = projectId,
    version = version,
    items = items.map { item ->
        SupplyDocumentItemBody(
            id = item.id, materialId = item.materialId, name = item.name.trim(), unit = item.unit.trim(),
            quantity = item.quantity.replace(',', '.').toDouble(),
            notes = item.notes.trim().ifBlank { null },
        )
    },
)

/**
 * Any non-success status becomes DocumentFailure with its code; a successful empty body becomes an
 * IllegalArgumentException whose message documentError shows directly.
 */
private fun <T> Response<T>.documentBody(): T {
    if (!isSuccessful) throw DocumentFailure(code())
    return body() ?: throw IllegalArgumentException("Serwer nie zwrócił zapotrzebowania.")
}

/**
 * Wraps one worker requirement as a single-item document: the item and attachment entity reuse the
 * requirement id, and version is 0.
 */
fun WorkerRequirement.asSupplyDocument() = SupplyDocument(
    id, requirementNumber, name, notes, neededBy,
    deliveryLocation, projectId, createdAt, status,
    0L,
    listOf(SupplyDocumentItem(id = id, name = name, unit = unit, quantity = quantity, status = status)),
    id,
    false,
)

// Servers without multi-item documents answer 404/405; fall back to single worker requirements.
suspend fun readSupplyDocuments(api: PidgeyApi): List<SupplyDocument> {
    val response = api.supplyDocuments()
    // Only 404 and 405 trigger the fallback; every other status, including other errors, goes
    // through documentBody.
    if (response.code() !in setOf(404, 405)) return response.documentBody()
    return api.workerRequirements().documentBody().map { it.asSupplyDocument() }
}

/**
 * Without the single-document endpoint, the full requirement list is searched; a missing id is
 * reported as a 404 failure.
 */
suspend fun readSupplyDocument(api: PidgeyApi, id: String): SupplyDocument {
    val response = api.supplyDocument(id)
    if (response.code() !in setOf(404, 405)) return response.documentBody()
    return api.workerRequirements().documentBody().firstOrNull { it.id == id }?.asSupplyDocument()
        ?: throw DocumentFailure(404)
}

/**
 * HTTP statuses map to fixed messages. Other IllegalArgumentExceptions show their own message, and
 * any other failure is treated as a connection problem.
 */
private fun Exception.documentError(): String {
    val status = (this as? DocumentFailure)?.status
    return when (status) {
        404, 405 -> "Serwer nie obsługuje jeszcze kart wielopozycyjnych lub karta jest niedostępna. Szkic pozostaje zapisany."
        409 -> "Karta została zmieniona lub zamknięta. Odśwież szczegóły przed kolejną edycją."
        401 -> "Sesja wygasła. Zaloguj się ponownie."
        403 -> "Brak uprawnień do tego zapotrzebowania."
        400, 422 -> "Serwer odrzucił dane. Sprawdź projekt, termin i pozycje zapotrzebowania."
        else -> message?.takeIf { this is IllegalArgumentException } ?: "Nie udało się połączyć z serwerem. Spróbuj ponownie."
    }
}
