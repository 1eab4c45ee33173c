/*
 * Lists a project's PDF notes and uploads new ones, keeping the draft title and body in
 * SavedStateHandle so they survive process recreation. The refresh and save methods both read
 * attachments through list, and the saving flag in the state flow blocks edits and refreshes while
 * an upload runs. Save ties a filename, upload id and creation time to a fingerprint of the
 * content. It checks the server for that filename before uploading, then clears the draft and
 * refreshes.
 */
package pl.cytevex.app.projects

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.time.Instant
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
import kotlinx.coroutines.flow.update
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import pl.cytevex.app.network.PidgeyApi
import retrofit2.HttpException
import retrofit2.Response

class ProjectNotesViewModel @Inject constructor(
    private val api: PidgeyApi,
    private val savedState: SavedStateHandle,
) : ViewModel() {
    private val mutableState = MutableStateFlow(ProjectNotesState())
    private var refreshJob: Job? = null
    val state: StateFlow<ProjectNotesState> = mutableState.asStateFlow()
    val title: StateFlow<String> = savedState.getStateFlow("noteTitle", "")
    val body: StateFlow<String> = savedState.getStateFlow("noteBody", "")
    /**
     * Edits are ignored while a save runs, so the uploaded content matches the fingerprint.
     */
    fun title(value: String) { if (!state.value.saving) savedState["noteTitle"] = value.take(100) }
    fun body(value: String) { if (!state.value.saving) savedState["noteBody"] = value.take(10_000) }
    /**
     * Clears the previous save outcome before a new note is written.
     */
    fun compose() { mutableState.update { it.copy(saveError = null, saved = false) } }

    /**
     * Each attachment type is read on its own. A failure for one type only adds a message, and
     * notesReadable turns true only when the PROJECT_NOTE read succeeds.
     */
    private suspend fun list(projectId: String): NotesRead {
        val notes = mutableListOf<ProjectFile>(); val failures = mutableListOf<String>(); var read = false
        listOf("PROJECT", "PROJECT_NOTE").forEach { type ->
            try {
                val response = api.projectAttachments(type, projectId)
                var unsupported = false
                // An older server rejects the PROJECT_NOTE target with a 400 error
                if (type == "PROJECT_NOTE" && response.code() == 400 && response.errorBody()?.string()?.contains("INVALID_ATTACHMENT_TARGET") == true) {
                    unsupported = true
                    failures += "Serwer nie obsługuje jeszcze zapisu notatek przez uczestników projektu. Potrzebna jest aktualizacja serwera. Treść pozostaje w formularzu."
                }
                if (!unsupported) {
                    val files = response.checked()
                    // Only files with the note prefix and the PDF media type count as notes.
                    notes += files.filter { it.originalName.startsWith("Notatka-projektu_") && it.mimeType == "application/pdf" }
                    if (type == "PROJECT_NOTE") read = true
                }
            }
            catch (error: CancellationException) { throw error }
            catch (error: Exception) { failures += "${if (type == "PROJECT_NOTE") "Notatki" else "Starsze notatki"}: ${projectNotesError(error)}" }
        }
        // The same file may come back under both types, so duplicates are dropped by id. The
        // failure messages are joined by newlines, giving null when there are none.
        return NotesRead(notes.distinctBy { it.id }.sortedByDescending { it.originalName }, failures.joinToString("\n").ifBlank { null }, read)
    }
    fun refresh(projectId: String) {
        if (state.value.saving) return
        // Cancelling the earlier refresh keeps a slower, stale read from overwriting newer state.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            mutableState.update { it.copy(loading = true, error = null) }
            try { list(projectId).also { read -> mutableState.update { it.copy(loading = false, notes = read.notes, error = read.error) } } }
            catch (error: CancellationException) { throw error }
            catch (error: Exception) { mutableState.update { it.copy(loading = false, error = projectNotesError(error)) } }
        }
    }

    fun save(projectId: String, projectName: String) {
        if (state.value.saving || title.value.isBlank() || body.value.isBlank()) return
        val titleValue = title.value.trim(); val bodyValue = body.value.trim()
        // For example, project "p1" with title "Plan" and body "Text" gives "p1\nPlan\nText"; any
        // change to the trimmed content yields a new filename.
        val fingerprint = "$projectId\n$titleValue\n$bodyValue"
        // A retry of the same note keeps its filename, upload id and creation time
        if (savedState.get<String>("noteFingerprint") != fingerprint) {
            savedState["noteFingerprint"] = fingerprint; savedState["noteUploadId"] = UUID.randomUUID().toString()
            // Characters other than letters, digits, spaces and hyphens become hyphens, so "Plan:
            // Q1/2" becomes "Plan- Q1-2".
            val safeTitle = titleValue.replace(Regex("[^\\p{L}\\p{N} -]"), "-").take(70)
            savedState["noteFilename"] = "Notatka-projektu_${Instant.now().toString().replace(":", "-")}_${UUID.randomUUID()}_$safeTitle.pdf"
            savedState["noteCreatedAt"] = Instant.now().toString()
        }
        val filename = checkNotNull(savedState.get<String>("noteFilename"))
        if (savedState.get<String>("noteUploadId") == null) savedState["noteUploadId"] = UUID.randomUUID().toString()
        val createdAt = Instant.parse(savedState.get<String>("noteCreatedAt"))
        // Stops any running refresh so it cannot reset loading or error state during the save.
        refreshJob?.cancel()
        mutableState.update { it.copy(loading = false, saving = true, saveError = null, saved = false) }
        viewModelScope.launch {
            try {
                val user = api.me().checked(); val read = list(projectId)
                // Upload only if the note is not already on the server
                if (read.notes.none { it.originalName == filename }) {
                    // Without a readable PROJECT_NOTE list, absence cannot be confirmed, so the
                    // save fails with the read error.
                    if (!read.notesReadable) throw IllegalArgumentException(read.error ?: "Serwer nie obsługuje jeszcze zapisu notatek przez uczestników projektu. Potrzebna jest aktualizacja serwera. Treść pozostaje w formularzu.")
                    // PDF rendering runs off the main thread.
                    val pdf = withContext(Dispatchers.Default) { projectNotePdf(projectName, titleValue, bodyValue, user.displayName, createdAt) }
                    val part = MultipartBody.Part.createFormData("file", filename, pdf.toRequestBody("application/pdf".toMediaType()))
                    api.uploadProfilePhoto("PROJECT_NOTE", projectId, part, savedState.get<String>("noteUploadId")).checked()
                }
                // Filename and creation time stay in saved state but are replaced when the next
                // fingerprint differs.
                savedState["noteTitle"] = ""; savedState["noteBody"] = ""; savedState.remove<String>("noteFingerprint"); savedState.remove<String>("noteUploadId")
                mutableState.update { it.copy(saving = false, saved = true) }; refresh(projectId)
            }
            catch (error: CancellationException) { mutableState.update { it.copy(saving = false) }; throw error }
            catch (error: Exception) { mutableState.update { it.copy(saving = false, saveError = if (error is IOException) "Nie udało się potwierdzić zapisu. Treść pozostaje w formularzu. Ponów zapis — najpierw sprawdzimy, czy notatka jest już na platformie." else projectNotesError(error)) } }
        }
    }

    /**
     * Throws HttpException for a non-2xx response and IllegalStateException when the body is null.
     */
    private fun <T> Response<T>.checked(): T {
        if (!isSuccessful) throw HttpException(this)
        return checkNotNull(body()) { "Serwer zwrócił pustą odpowiedź." }
    }

    private data class NotesRead(val notes: List<ProjectFile>, val error: String?, val notesReadable: Boolean)
}
