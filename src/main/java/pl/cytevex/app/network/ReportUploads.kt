package pl.cytevex.app.network

import android.content.Context
import android.net.Uri
import pl.cytevex.app.data.repositories.ReportSubmission
import pl.cytevex.app.report.readReportPhoto
import pl.cytevex.app.report.reportPhotoCapturedAt

/**
 * The photos of a submission that the server does not hold yet, as (uri, mime type, file name).
 * Names come from the content, so a photo already uploaded, or picked twice, is left out.
 */
internal fun submitReportCandidates(
    submission: ReportSubmission,
    repository: NetworkPidgeyRepository,
    existingAttachments: Set<String>,
): List<Triple<String, String, String>> {
    val names = existingAttachments.toMutableSet()
    return submission.photoUris.mapNotNull { value ->
        val uri = Uri.parse(value)
        val mimeType = repository.context.contentResolver.getType(uri)?.takeIf { it.startsWith("image/") } ?: "image/jpeg"
        val name = reportPhotoFilename(readReportPhoto(repository.context, uri), mimeType)
        if (names.add(name)) Triple(value, mimeType, name) else null
    }
}

/**
 * The bytes to upload and the time the photo was taken. Fails when the photo changed since it was
 * named, so a different image is never sent under another photo's name.
 */
internal fun prepareReportUpload(context: Context, uri: String, mimeType: String, originalName: String): Pair<ByteArray, String?> {
    val parsed = Uri.parse(uri)
    val bytes = readReportPhoto(context, parsed)
    check(reportPhotoFilename(bytes, mimeType) == originalName) { "Zdjęcie raportu zmieniło się podczas wysyłania. Dodaj je ponownie." }
    return bytes to reportPhotoCapturedAt(context, parsed)
}
