/*
 * Lets a report screen add a photo from the gallery or from a new camera shot, and deletes such
 * shots later. The composable returns a callback that opens a choice dialog. Choosing the camera
 * creates a uniquely named JPEG under filesDir, passes its FileProvider URI to the TakePicture
 * contract, and keeps the URI, path and start time until the result arrives. On success the
 * capture time goes to a sidecar file and the URI string goes to onPhoto. On cancel the file is
 * deleted.
 */
package pl.cytevex.app.report

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.FileProvider
import java.io.File
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.UUID

@Composable
fun rememberFinalReportPhotoPicker(
    onGallery: () -> Unit,
    onPhoto: (String) -> Unit
): () -> Unit {
    val context = LocalContext.current
    var open by remember { mutableStateOf(false) }
    // These three are saveable so they survive activity recreation while the camera app is in
    // front.
    var pendingUri by rememberSaveable { mutableStateOf<String?>(null) }
    var pendingFile by rememberSaveable { mutableStateOf<String?>(null) }
    var capturedAt by rememberSaveable { mutableStateOf<String?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    val capture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { ok ->
        if (ok) {
            // Prefer the file's last-modified time, falling back to the time the capture was started
            pendingFile?.let { path ->
                val file = File(path)
                val lastModified = file.lastModified()
                val date = if (lastModified > 0) {
                    Instant.ofEpochMilli(lastModified).atZone(ZoneId.systemDefault()).toOffsetDateTime().toString()
                } else capturedAt
                // The sidecar is the photo path plus ".captured-at". It holds an empty string when
                // both times are missing, and write failures are ignored.
                runCatching { File("$path.captured-at").writeText(date.orEmpty()) }
            }
            pendingUri?.let(onPhoto)
        } else pendingFile?.let { File(it).delete() }
        // This runs after success and after cancel, so the next capture starts from cleared state.
        pendingUri = null; pendingFile = null; capturedAt = null
    }
    // Any exception while creating the file or URI, or while launching, shows the error dialog
    // instead.
    if (open) AlertDialog(onDismissRequest={open=false}, title={Text("Zdjęcie do raportu")}, text={Text("Skąd dodać zdjęcie?")}, confirmButton={TextButton(onClick={open=false;runCatching{val dir=File(context.filesDir,"final-report-photos").apply{mkdirs()};val file=File(dir,"${UUID.randomUUID()}.jpg");val uri=FileProvider.getUriForFile(context,"pl.cytevex.app.fileprovider",file);pendingUri=uri.toString();pendingFile=file.absolutePath;capturedAt=OffsetDateTime.now().toString();capture.launch(uri)}.onFailure{error="Nie można otworzyć aparatu. Wybierz zdjęcie z pamięci telefonu."}}){Text("Aparat")}}, dismissButton={TextButton(onClick={open=false;onGallery()}){Text("Galeria")}})
    if (error != null) AlertDialog(onDismissRequest={error=null}, confirmButton={TextButton(onClick={error=null}){Text("OK")}}, text={Text(error.orEmpty())})
    // remember keeps the returned lambda the same object across recompositions.
    return remember { { open = true } }
}

fun deleteCapturedReportPhoto(context: Context, value: String) {
    runCatching {
        val uri = Uri.parse(value)
        if (uri.authority == "pl.cytevex.app.fileprovider" && uri.pathSegments.firstOrNull() == "final_report_photos") {
            val root = File(context.filesDir, "final-report-photos").canonicalFile
            val file = File(root, uri.lastPathSegment ?: return).canonicalFile
            // Comparing canonical parents means a last segment that resolves outside the photo
            // folder deletes nothing.
            if (file.parentFile == root) { file.delete(); File("${file.path}.captured-at").delete() }
        }
    }
}
