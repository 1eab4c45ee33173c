/*
 * Shows a project's files as a list and opens the chosen one in a full-screen, read-only viewer.
 * The section passes the view model's list, download and render operations as suspend lambdas, so
 * the content and viewer depend only on those three functions. The list loads in an effect keyed
 * on the project and a retry counter. Picking a file mounts the viewer, which downloads the bytes
 * once and renders one page at a time. Closing the viewer clears the selection.
 */
package pl.cytevex.app.projects

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import java.util.concurrent.CancellationException

/** Section: automatically list project files and open a selected one read-only. */
@Composable
fun ProjectFilesSection(projectId: String, model: ProjectFilesViewModel = hiltViewModel()) {
    // Method references bind to this view model instance, so the content calls into the view model
    // without knowing its type.
    ProjectFilesContent(projectId, model::list, model::download, model::render)
}

@Composable
internal fun ProjectFilesContent(
    projectId: String,
    list: suspend (String) -> List<ProjectFile>,
    download: suspend (String) -> ByteArray,
    render: suspend (ByteArray, String, Int) -> ProjectFilePage,
) {
    // All state is keyed on the project, so switching projects starts from scratch.
    key(projectId) {
        // A null list with no error means loading, and an empty list means the project has no
        // files.
        var files by remember { mutableStateOf<List<ProjectFile>?>(null) }
        var error by remember { mutableStateOf<String?>(null) }
        // Incrementing this counter restarts the loading effect; both the retry and refresh
        // buttons use it.
        var attempt by remember { mutableIntStateOf(0) }
        var selected by remember { mutableStateOf<ProjectFile?>(null) }
        // Both fields are cleared before loading so the spinner shows again on retry. Cancellation
        // is rethrown so that a restart or leaving the screen stops the load instead of being
        // shown as an error.
        LaunchedEffect(projectId, attempt) { files = null; error = null; try { files = list(projectId) } catch (exception: CancellationException) { throw exception } catch (exception: Exception) { error = exception.message ?: "Nie udało się pobrać plików." } }
        Column(Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Pliki projektu", style = MaterialTheme.typography.titleLarge)
            // The error branch is checked first, so a failure replaces the spinner. Sizes use
            // integer division, so 1500 bytes shows as 1 KB and anything under 1024 bytes as 0 KB.
            when { error != null -> { Text(error!!); OutlinedButton({ attempt += 1 }) { Text("Ponów pobieranie plików") } }; files == null -> { CircularProgressIndicator(); Text("Pobieranie plików projektu…") }; files!!.isEmpty() -> Text("Brak plików projektu.")
                else -> files!!.forEach { file -> OutlinedButton({ selected = file }, Modifier.fillMaxWidth()) { Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) { Text(file.originalName); Text("${file.mimeType} • ${file.sizeBytes / 1024} KB", style = MaterialTheme.typography.bodySmall) } } }
            }
        }
        // The effect sets the list back to null, so this button hides itself while a reload runs.
        if (files != null) TextButton({ attempt += 1 }) { Text("Odśwież") }
        // Keying on the file id gives each selected file fresh viewer state, with no leftover
        // bytes or page from the previous file.
        selected?.let { key(it.id) { ProjectFileViewer(it, download, render) { selected = null } } }
    }
}

@Composable
internal fun ProjectFileViewer(file: ProjectFile, download: suspend (String) -> ByteArray, render: suspend (ByteArray, String, Int) -> ProjectFilePage, onClose: () -> Unit) {
    // The downloaded bytes are cached here, so changing page or retrying only re-renders.
    var bytes by remember { mutableStateOf<ByteArray?>(null) }
    var preview by remember { mutableStateOf<ProjectFilePage?>(null) }
    var pageIndex by remember { mutableIntStateOf(0) }
    // This stays 1 until the first render reports the real page count.
    var totalPages by remember { mutableIntStateOf(1) }
    // Keyed on the page, so zoom resets to 1 whenever the page changes.
    var zoom by remember(pageIndex) { mutableFloatStateOf(1f) }
    var error by remember { mutableStateOf<String?>(null) }
    var renderAttempt by remember { mutableIntStateOf(0) }
    // On the first run the bytes are null, so the file is downloaded and stored; later runs reuse
    // them. A failed download leaves them null, so a retry downloads again.
    LaunchedEffect(pageIndex, renderAttempt) { preview = null; error = null; try { val source = bytes ?: download(file.id).also { bytes = it }; val result = render(source, file.mimeType, pageIndex); totalPages = result.pageCount; preview = result } catch (exception: CancellationException) { throw exception } catch (exception: Exception) { error = exception.message ?: "Nie udało się otworzyć pliku." } }
    // Turning off the platform default width lets the surface fill the whole screen.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxSize()) {
            ProjectFileViewerContent(file, preview, pageIndex, totalPages, zoom, error, { zoom = it }, { renderAttempt += 1 }, { pageIndex = it }, onClose)
        }
    }
}
