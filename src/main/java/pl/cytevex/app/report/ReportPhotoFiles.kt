package pl.cytevex.app.report

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.util.UUID

/**
 * The bytes of a report photo, local copy or picked document alike.
 */
fun readReportPhoto(context: Context, uri: Uri): ByteArray =
    checkNotNull(context.contentResolver.openInputStream(uri)) { "Nie można odczytać zdjęcia." }.use { it.readBytes() }
        .also { require(it.isNotEmpty()) { "Zdjęcie jest puste." } }

/**
 * Copies a picked photo into filesDir/final-report-photos, where camera shots are kept, and gives
 * the copy's FileProvider URI, so the report keeps its photo after the picker's grant ends.
 */
fun importReportPhoto(context: Context, source: Uri): String {
    val dir = File(context.filesDir, "final-report-photos").apply { mkdirs() }
    val file = File(dir, "${UUID.randomUUID()}.jpg")
    try {
        file.writeBytes(readReportPhoto(context, source))
    } catch (error: Exception) {
        file.delete()
        throw error
    }
    return FileProvider.getUriForFile(context, "pl.cytevex.app.fileprovider", file).toString()
}

/**
 * The time a camera shot was taken, from the sidecar that the photo picker writes beside it; null
 * for other photos or when it is empty.
 */
internal fun reportPhotoCapturedAt(context: Context, uri: Uri): String? {
    if (uri.authority != "pl.cytevex.app.fileprovider" || uri.pathSegments.firstOrNull() != "final_report_photos") return null
    val root = File(context.filesDir, "final-report-photos").canonicalFile
    val file = File(root, uri.lastPathSegment ?: return null).canonicalFile
    if (file.parentFile != root) return null
    return runCatching { File("${file.path}.captured-at").readText().trim() }.getOrNull()?.takeIf { it.isNotEmpty() }
}
