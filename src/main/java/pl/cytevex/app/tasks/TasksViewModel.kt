/*
 * Holds the task screen's state in one StateFlow and changes it only through copy updates made
 * from coroutines in viewModelScope. refresh replaces the task list from the repository but keeps
 * the per-task file state. loadFiles puts one task's file list into attachments, keyed by task id.
 * openFile downloads a listed file into the cache directory and hands it to a viewer app. Each
 * operation first sets its own busy mark (loading, attachmentLoading or openingAttachmentId), and
 * a repeated call is dropped while that mark is set.
 */
package pl.cytevex.app.tasks

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * The task list of the signed-in user and the files of each task, opened in another app through
 * the FileProvider.
 */
class TasksViewModel @Inject constructor(
    private val repository: TasksRepository,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    /**
     * Every write goes through update on this private flow, so each change is a whole-state copy
     * and the screen only reads the public view.
     */
    private val mutable = MutableStateFlow(TasksUiState())
    val state: StateFlow<TasksUiState> = mutable.asStateFlow()
    /**
     * The running refresh is kept here so that refresh can see whether a load is still going.
     */
    private var refreshJob: Job? = null

    /**
     * The first load starts as soon as the model is created, so no screen needs to call refresh
     * first.
     */
    init { refresh() }

    fun refresh() {
        // A refresh while one is running is dropped rather than queued.
        if (refreshJob?.isActive == true) return
        refreshJob = viewModelScope.launch {
            // The old error is cleared at the start, so its message disappears while the retry
            // runs, and the old tasks stay.
            mutable.update { it.copy(loading = true, error = null) }
            try {
                val loaded = repository.load()
                // The file lists already fetched stay with their tasks.
                mutable.update {
                    // The tasks and the warning come from the repository's result. loading is set
                    // here because loaded carries its own value for it.
                    loaded.copy(
                        loading = false,
                        attachments = it.attachments,
                        attachmentLoading = it.attachmentLoading,
                        attachmentErrors = it.attachmentErrors,
                        openingAttachmentId = it.openingAttachmentId,
                    )
                }
            } catch (error: CancellationException) {
                // Cancellation is rethrown before the general catch can turn it into an error
                // message. loading stays as it was.
                throw error
            } catch (error: Exception) {
                // The tasks shown so far stay, marked as possibly stale by the error.
                mutable.update { it.copy(loading = false, error = tasksError(error)) }
            }
        }
    }

    fun loadFiles(taskId: String) {
        // A second call for the same task is ignored while its list loads. Other tasks can load at
        // the same time.
        if (taskId in state.value.attachmentLoading) return
        // The task's earlier error is cleared before the fetch, so while the fetch runs the task
        // shows only the loading mark.
        mutable.update { it.copy(attachmentLoading = it.attachmentLoading + taskId, attachmentErrors = it.attachmentErrors - taskId) }
        viewModelScope.launch {
            try {
                val files = repository.files(taskId)
                // A list that is fetched again replaces that task's previous entry in the map.
                mutable.update { it.copy(attachments = it.attachments + (taskId to files), attachmentLoading = it.attachmentLoading - taskId) }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // A failure keeps any earlier list in attachments and stores the message under the
                // task id.
                mutable.update { it.copy(attachmentLoading = it.attachmentLoading - taskId, attachmentErrors = it.attachmentErrors + (taskId to fileError(error))) }
            }
        }
    }

    fun openFile(taskId: String, attachmentId: String) {
        // One file opens at a time.
        if (state.value.openingAttachmentId != null) return
        // A file opens only if it is in the task's fetched list. An unknown id, or a task whose
        // files were never loaded, is ignored with no change to the state.
        val attachment = state.value.attachments[taskId]?.firstOrNull { it.id == attachmentId } ?: return
        // Opening a file clears that task's earlier file error, because download errors are stored
        // under the task id.
        mutable.update { it.copy(openingAttachmentId = attachmentId, attachmentErrors = it.attachmentErrors - taskId) }
        viewModelScope.launch {
            try {
                val file = repository.download(attachment, context.cacheDir)
                // The authority must match the app's declared FileProvider, and getUriForFile
                // throws if the file lies outside the shared paths; that exception lands in the
                // catch below.
                val uri = FileProvider.getUriForFile(context, "pl.cytevex.app.fileprovider", file)
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(uri, attachment.mimeType)
                    // NEW_TASK is needed because context is the application context, not an
                    // activity. The read grant lets the viewer app read the content URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                mutable.update { it.copy(openingAttachmentId = null) }
            } catch (error: CancellationException) {
                // Unlike the other catches, this one clears the opening mark on cancellation, so
                // later openFile calls are not blocked.
                mutable.update { it.copy(openingAttachmentId = null) }
                throw error
            } catch (error: Exception) {
                // This also covers the case where no app can view the type, because startActivity
                // then throws ActivityNotFoundException.
                mutable.update { it.copy(openingAttachmentId = null, attachmentErrors = it.attachmentErrors + (taskId to fileError(error))) }
            }
        }
    }

    /**
     * Turns a refresh failure into a message by checking the HTTP status first, then a network I/O
     * failure, then anything else. For example, a 500 response falls to the else branch with its
     * code in the text.
     */
    private fun tasksError(error: Exception): String = when (error) {
        is HttpException -> when (error.code()) {
            401 -> "Sesja wygasła. Zaloguj się ponownie."
            403 -> "Brak dostępu do zadań."
            else -> "Nie udało się pobrać zadań (HTTP ${error.code()}). Spróbuj ponownie."
        }
        is IOException -> "Brak połączenia z platformą. Spróbuj ponownie."
        else -> "Nie udało się pobrać zadań. Spróbuj ponownie."
    }
}
