/*
 * Maps each draft photo to an (id, bytes) pair, caching the prepared bytes in the file that
 * model.photoFile gives for that id. If that file already exists, it is read back as is. Otherwise
 * the source URI is size-checked, passed through prepareProfilePhoto and stored.
 */
package pl.cytevex.app.demand

import android.net.Uri
import java.io.File
import pl.cytevex.app.more.profile.prepareProfilePhoto

internal class SupplyDocumentPreparePhotos(
    private val draft: SupplyDocumentDraft,
    private val model: SupplyDocumentViewModel
) {
    suspend operator fun invoke(): List<Pair<String, ByteArray>> = draft.photos.map { photo ->
        val file = model.photoFile(photo.id)
        if (!file.exists()) {
            // Read the whole source once to reject photos larger than 15 MB before preparing them.
            model.context.contentResolver.openInputStream(Uri.parse(photo.uri)).use { stream ->
                require(stream != null) { "Nie można odczytać zdjęcia." }
                var copied = 0L
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                while (true) {
                    val read = stream.read(buffer)
                    if (read < 0) break
                    copied += read
                    // The check runs on the running total, so a 16 MB source fails as soon as
                    // copied passes 15,728,640 bytes.
                    require(copied <= 15L * 1024 * 1024) { "Zdjęcie przekracza limit 15 MB." }
                }
            }
            val bytes = model.context.contentResolver.prepareProfilePhoto(Uri.parse(photo.uri))
            // Writing to a .tmp sibling and then renaming keeps a half-written file from being
            // taken as cached by the exists check.
            val tmp = File(file.parentFile, "${photo.id}.tmp")
            tmp.writeBytes(bytes)
            check(tmp.renameTo(file)) { "Nie można zachować zdjęcia do ponowienia." }
        }
        photo.id to file.readBytes()
    }
}

/** Prepares the draft's photos for upload (see SupplyDocumentPreparePhotos). */
internal suspend fun SupplyDocumentDraft.preparePhotos(model: SupplyDocumentViewModel): List<Pair<String, ByteArray>> =
    SupplyDocumentPreparePhotos(this, model)()
