/*
 * Copies photos the user picks into app-local storage in queued batches, skipping repeats by a
 * filename computed from each photo's bytes and capping a report at 20 photos, then publishes the
 * results through a state flow. enqueue asks for read permission on each picked photo, adds a
 * Request to the queue and starts one coroutine that works through the queue unless one is already
 * running. Each request becomes one batch holding its imported photos, the sources to delete later
 * and a summary message. acknowledge deletes those sources for the batches the caller names and
 * drops the batches, while draftSaved and submitted only record report ids.
 */
package pl.cytevex.app.report

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import pl.cytevex.app.network.reportPhotoFilename

internal class ReportPhotoImportViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
) : ViewModel() {
    /**
     * Shared by enqueue and the running job: a request added while a job runs is picked up by that
     * job's while loop.
     */
    private val queue = ArrayDeque<Request>()
    private val mutableState = MutableStateFlow(ReportPhotoImportState())
    /**
     * Holds the running job; enqueue checks isActive so that only one loop works through the queue
     * at a time.
     */
    private var job: Job? = null
    internal val state: StateFlow<ReportPhotoImportState> = mutableState.asStateFlow()

    internal fun enqueue(
        sources: List<Uri>,
        localPhotos: List<String>,
        serverNames: Set<String>,
        serverCount: Int,
    ) {
        // An empty pick returns before any state change, so processing is not switched on.
        if (sources.isEmpty()) return
        // A failed permission request is ignored, and the import is still tried.
        sources.forEach { source ->
            runCatching {
                context.contentResolver.takePersistableUriPermission(
                    source,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION,
                )
            }
        }
        // Sources are stored as distinct strings, so a photo picked twice in one call is imported
        // once.
        queue.addLast(
            Request(
                sources = sources.map(Uri::toString).distinct(),
                localPhotos = localPhotos.toList(),
                serverNames = serverNames.toSet(),
                serverCount = serverCount,
            ),
        )
        if (job?.isActive == true) return
        mutableState.update { it.copy(processing = true) }
        job = viewModelScope.launch {
            // Kept for the whole job, so photos imported for earlier requests count against the
            // limit and against the names of later requests.
            val stagedBySource = mutableMapOf<String, String>()
            try {
                while (!queue.isEmpty()) {
                    val request = queue.removeFirst()
                    val batchPhotos = mutableState.value.batches.flatMap { it.photos }
                    // A local photo that cannot be read is mapped to its own string, so it still
                    // takes up a name and a slot.
                    val knownFilenames = withContext(Dispatchers.IO) {
                        request.localPhotos.associateWith { photo ->
                            runCatching {
                                val uri = photo.toUri()
                                reportPhotoFilename(
                                    readReportPhoto(context, uri),
                                    context.contentResolver.getType(uri) ?: "image/jpeg",
                                )
                            }.getOrDefault(photo)
                        }
                    }
                    val filenameBySource = knownFilenames.toMutableMap()
                    // Later writes win: names from existing batches replace those just read, and
                    // photos staged in this job replace both.
                    batchPhotos.forEach { filenameBySource[it.uri] = it.filename }
                    filenameBySource.putAll(stagedBySource)
                    // takenNames covers server names and local names. For the slot count, with
                    // serverCount 5 and 3 local names not on the server, 20 - 5 - 3 leaves 12
                    // slots, and any total over 20 is raised to 0.
                    val takenNames = (request.serverNames + filenameBySource.values).toMutableSet()
                    // A report holds at most 20 photos, counting server photos and new local ones.
                    var remainingSlots = (20 - request.serverCount - filenameBySource.values.distinct()
                        .count { it !in request.serverNames }).coerceAtLeast(0)
                    val photos = mutableListOf<ImportedReportPhoto>()
                    val batchSources = mutableListOf<String>()
                    var skipped = 0
                    var failed = 0
                    var duplicates = 0
                    for (source in request.sources) {
                        // Once the slots run out, every remaining source is counted as skipped
                        // without being read.
                        if (remainingSlots == 0) {
                            skipped += 1
                            continue
                        }
                        // Records the copy as soon as it exists, so a later failure can delete it.
                        var imported: String? = null
                        try {
                            val photo = withContext(Dispatchers.IO) {
                                val localUri = importReportPhoto(context, source.toUri())
                                imported = localUri
                                ImportedReportPhoto(
                                    uri = localUri,
                                    filename = reportPhotoFilename(
                                        readReportPhoto(context, localUri.toUri()),
                                    ),
                                )
                            }
                            // If the name is already taken by the server, a local photo or this
                            // batch, the new copy is deleted and counted as a duplicate.
                            if (takenNames.add(photo.filename)) {
                                photos.add(photo)
                                stagedBySource[photo.uri] = photo.filename
                                remainingSlots -= 1
                            } else {
                                deleteCapturedReportPhoto(context, photo.uri)
                                duplicates += 1
                            }
                            // Sources already known as local photos are kept off the delete list,
                            // even when their copy was a duplicate.
                            if (source !in filenameBySource) batchSources += source
                        } catch (e: CancellationException) {
                            imported?.let { deleteCapturedReportPhoto(context, it) }
                            throw e
                        } catch (e: Exception) {
                            imported?.let { deleteCapturedReportPhoto(context, it) }
                            failed += 1
                        }
                    }
                    // Only one message is shown, chosen in order: failures, then skipped photos,
                    // then duplicates.
                    val summary = when {
                        failed > 0 -> "Nie udało się odczytać $failed zdjęć. " +
                            "Pozostałe zachowano; wybierz brakujące ponownie."
                        skipped > 0 -> "Raport może zawierać maksymalnie 20 zdjęć. " +
                            "Pominięto: $skipped."
                        duplicates > 0 ->
                            "Pominięto powtórzone zdjęcia: $duplicates."
                        else -> "Zdjęcia zapisano na urządzeniu razem ze szkicem."
                    }
                    // A batch is added even when no photo was imported, so its message still
                    // reaches the state.
                    mutableState.update {
                        it.copy(
                            batches = it.batches + ReportPhotoImportBatch(
                                photos = photos,
                                sourcesToDelete = batchSources,
                                message = summary,
                            ),
                        )
                    }
                }
            } finally {
                // Runs on completion, error or cancellation, so processing never stays true.
                mutableState.update { it.copy(processing = false) }
            }
        }
    }

    /**
     * Sources of the named batches are deleted once each, except those in retainedPhotos; the
     * batches are then removed from state.
     */
    internal fun acknowledge(batchIds: Set<String>, retainedPhotos: List<String>) {
        mutableState.value.batches
            .filter { it.id in batchIds }
            .flatMap { it.sourcesToDelete }
            .distinct()
            .filter { it !in retainedPhotos }
            .forEach { deleteCapturedReportPhoto(context, it) }
        mutableState.update { state ->
            state.copy(
                batches = state.batches.filterNot { it.id in batchIds },
            )
        }
    }

    internal fun draftSaved(reportId: String) {
        mutableState.update { it.copy(savedReportId = reportId) }
    }

    internal fun submitted(reportId: String) {
        mutableState.update { it.copy(submittedReportId = reportId) }
    }

    /**
     * A snapshot of one enqueue call; the lists are copied when it is built.
     */
    private data class Request(
        val sources: List<String>,
        val localPhotos: List<String>,
        val serverNames: Set<String>,
        val serverCount: Int,
    )
}
