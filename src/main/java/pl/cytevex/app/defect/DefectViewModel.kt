/*
 * Drives a defect screen: it loads a defect, records blockers and repair reports, uploads report
 * photos and renders a plan page for a marker. Each action runs in viewModelScope and sets a
 * loading or submitting flag in one DefectUiState flow. It then either replaces the defect with
 * the server's answer or passes the exception to fail, which clears both flags and stores a
 * message. requireBody turns non-successful or empty responses into exceptions, so runCatching
 * covers server refusals too. A repeated report for the same task sends the same key again and
 * skips photos already uploaded for that report.
 */
package pl.cytevex.app.defect

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.Collections
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import pl.cytevex.app.network.DefectBlockerBody
import pl.cytevex.app.network.DefectMarkerResponse
import pl.cytevex.app.network.DefectMaterialBody
import pl.cytevex.app.network.DefectRepairReportBody
import pl.cytevex.app.network.PidgeyApi
import retrofit2.Response

class DefectViewModel @Inject constructor(private val api: PidgeyApi, @ApplicationContext private val context: Context) : ViewModel() {
    /**
     * Every update copies the current value, so fields an action does not touch are kept.
     */
    private val mutable = MutableStateFlow(DefectUiState())
    val state = mutable.asStateFlow()
    // One key per task, reused until the repair report has been saved.
    private val reportKeys = mutableMapOf<String,String>()
    // Photos already attached to a report, so a retry does not attach them again.
    private val uploadedPhotos = Collections.synchronizedSet(mutableSetOf<String>())

    fun load(id: String) = viewModelScope.launch {
        mutable.value = mutable.value.copy(loading=true,error=null)
        // Success clears loading and replaces the defect; failure goes through fail, which also
        // clears submitting.
        runCatching { requireBody(api.defect(id)) }
            .onSuccess { mutable.value=mutable.value.copy(loading=false,defect=it) }
            .onFailure(::fail)
    }

    fun blocker(id: String, taskId: String?, reason: String, comment: String, onDone: () -> Unit) = viewModelScope.launch {
        mutable.value=mutable.value.copy(submitting=true,error=null)
        // onDone runs only after the server returned the updated defect; on failure it is never
        // called and the message lands in state.
        runCatching { requireBody(api.createDefectBlocker(id,DefectBlockerBody(taskId,reason,comment))) }
            .onSuccess {
                mutable.value=mutable.value.copy(submitting=false,defect=it)
                onDone()
            }
            .onFailure(::fail)
    }

    fun report(id: String, body: DefectRepairReportBody, beforePhotos: List<Uri>, afterPhotos: List<Uri>, onDone: () -> Unit) = viewModelScope.launch {
        mutable.value=mutable.value.copy(submitting=true,error=null)
        // The key is created on the first attempt for a task and removed only on success, so a
        // retry after a failed photo upload sends the same key.
        val key=reportKeys.getOrPut(body.taskId){UUID.randomUUID().toString()}
        runCatching {
            val response=requireBody(api.createDefectRepairReport(id,key,body))
            // The created report is looked up in the returned defect by task and a PENDING or
            // UNDER_REVIEW status; the first match is used, and no match fails without uploading
            // photos.
            val report=response.reports.firstOrNull{it.taskId==body.taskId&&it.status in setOf("PENDING","UNDER_REVIEW")}
                ?: error("Nie znaleziono utworzonego raportu naprawy.")
            // Before-photos go first; a failure in either batch aborts the rest and leaves the key
            // in place for the next attempt.
            uploadPhotos(report.id,"przed",beforePhotos)
            uploadPhotos(report.id,"po",afterPhotos)
            // The whole defect, not the single report, becomes the new state.
            response
        }.onSuccess {
            reportKeys.remove(body.taskId)
            mutable.value=mutable.value.copy(submitting=false,defect=it)
            onDone()
        }.onFailure(::fail)
    }

    /**
     * The repair report form's values as a report body. Without a chosen outcome the repair counts
     * as permanent; a material without a quantity counts as one piece. Photos are sent as picked.
     */
    fun submitRepairReport(id: String, taskId: String, diagnosis: String, work: String, tests: String, material: String?, quantity: Double?, outcome: String?, beforePhotos: List<String>, afterPhotos: List<String>, sessionId: String?, onDone: () -> Unit) =
        report(id, DefectRepairReportBody(
            taskId = taskId,
            workSessionId = sessionId,
            diagnosis = diagnosis.trim(),
            workDescription = work.trim(),
            tests = tests.trim().ifBlank { null },
            outcome = outcome ?: "PERMANENT",
            materials = material?.let { listOf(DefectMaterialBody(name = it.trim(), quantity = quantity ?: 1.0, unit = "szt.")) }.orEmpty(),
            photosConfirmed = beforePhotos.isNotEmpty() && afterPhotos.isNotEmpty(),
        ), beforePhotos.map(Uri::parse), afterPhotos.map(Uri::parse), onDone)

    fun openMarker(marker: DefectMarkerResponse) = viewModelScope.launch {
        mutable.value=mutable.value.copy(submitting=true,error=null)
        runCatching {
            // pageNumber is treated as 1-based when the page is opened.
            val bytes=requireBody(api.defectPlan(marker.documentId,marker.documentVersionId)).bytes()
            renderPdf(bytes,marker.pageNumber)
        }.onSuccess { mutable.value=mutable.value.copy(submitting=false,selectedMarker=marker,planBitmap=it) }
            .onFailure(::fail)
    }

    /**
     * Only the plan fields are cleared; submitting and error keep their values.
     */
    fun closePlan() { mutable.value=mutable.value.copy(selectedMarker=null,planBitmap=null) }

    private suspend fun uploadPhotos(reportId: String, label: String, uris: List<Uri>) =
        withContext(Dispatchers.IO) {
            uris.forEachIndexed { index, uri ->
                val uploadKey="$reportId|$label|$uri"
                if(uploadKey in uploadedPhotos) return@forEachIndexed
                // Only JPEG and PNG are kept; any other or unknown type is sent as image/jpeg.
                val mime=context.contentResolver.getType(uri)?.takeIf{it in setOf("image/jpeg","image/png")} ?: "image/jpeg"
                val extension=if(mime=="image/png") "png" else "jpg"
                val bytes=context.contentResolver.openInputStream(uri)?.use{it.readBytes()}
                    ?: error("Nie udało się odczytać zdjęcia $label.")
                // Numbers follow list position, skipped photos included: the second PNG
                // after-photo is named usterka-po-2.png.
                val part=MultipartBody.Part.createFormData("file","usterka-$label-${index+1}.$extension",bytes.toRequestBody(mime.toMediaTypeOrNull()))
                requireBody(api.attachment("WORK_REPORT",reportId,part))
                // A photo is marked only after the server accepted it, so a failed upload is tried
                // again on retry.
                uploadedPhotos.add(uploadKey)
            }
        }

    private fun fail(error: Throwable) {
        mutable.value=mutable.value.copy(loading=false,submitting=false,error=error.message?:"Nie udało się wykonać operacji.")
    }

    private fun <T> requireBody(response: Response<T>): T {
        // A 409, for example, yields a message containing 409.
        if(!response.isSuccessful) error("Serwer odrzucił operację (${response.code()}).")
        return response.body() ?: error("Serwer zwrócił pustą odpowiedź.")
    }

    private suspend fun renderPdf(bytes: ByteArray, pageNumber: Int): Bitmap = withContext(Dispatchers.IO) {
        // PdfRenderer reads from a file descriptor, so the bytes go to a cache file, which is
        // deleted in finally even when rendering throws.
        val temp=File.createTempFile("defect-plan-",".pdf",context.cacheDir)
        try {
            temp.writeBytes(bytes)
            // The page index is clamped: pageNumber 0 opens the first page, and 9 on a 5-page plan
            // opens the last.
            ParcelFileDescriptor.open(temp,ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                PdfRenderer(descriptor).use { renderer ->
                    val page=renderer.openPage((pageNumber-1).coerceIn(0,renderer.pageCount-1))
                    page.use {
                        // Width targets 1400 px with at most 2x zoom: a 595-wide page gets 2x
                        // (1190 px), a 2000-wide page gets 0.7x (1400 px).
                        val scale=(1400f/it.width).coerceAtMost(2f)
                        val output=Bitmap.createBitmap((it.width*scale).toInt(),(it.height*scale).toInt(),Bitmap.Config.ARGB_8888)
                        // The fill makes areas the page does not paint show white instead of
                        // transparent.
                        output.eraseColor(Color.WHITE)
                        it.render(output,null,null,PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        output
                    }
                }
            }
        } finally { temp.delete() }
    }
}
