/*
 * Shows a project's report photos as folders grouped by photo day, where each folder opens a
 * full-screen grid of thumbnail tiles and each tile opens the full file viewer.
 * ProjectReportPhotosSection fetches the list once per project and attempt, and keeps the selected
 * day and photo as shared state. The folder dialog and the viewer are chosen from that state, with
 * the viewer hiding the folder while it is open. Every load resets the state before fetching and
 * turns failures into Polish messages through photoError, which tiles also use for thumbnail
 * failures.
 */
package pl.cytevex.app.projects

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import java.io.IOException
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import retrofit2.HttpException

/**
 * Formats a day as two-digit day, two-digit month and four-digit year, separated by dots.
 */
private val photoDayFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy")

/**
 * The thumbnail flag only changes the wording: a 404 on a thumbnail suggests opening the full
 * photo, while a 404 on the list blames the server or project. Other HTTP codes keep the code in
 * the message, and IOException means no connection.
 */
private fun photoError(error: Exception, thumbnail: Boolean = false): String = when (error) {
    is HttpException -> when (error.code()) {
        401 -> "Sesja wygasła. Zaloguj się ponownie, aby zobaczyć zdjęcia."
        403 -> "Brak dostępu do zdjęć tego projektu."
        404 -> if (thumbnail) "Miniatura niedostępna. Możesz otworzyć pełne zdjęcie."
        else "Galeria jest niedostępna. Serwer może wymagać aktualizacji lub projekt jest niedostępny."
        else -> "Nie udało się pobrać ${if (thumbnail) "miniatury" else "zdjęć"} (HTTP ${error.code()}). Spróbuj ponownie."
    }
    is IOException -> "Brak połączenia z serwerem. Sprawdź internet i spróbuj ponownie."
    else -> "Nie udało się odczytać ${if (thumbnail) "miniatury" else "zdjęć projektu"}. Spróbuj ponownie."
}

/**
 * LocalDate.parse uses the ISO yyyy-MM-dd form, and any parse failure yields null, so undated and
 * malformed photos land in one folder.
 */
private fun ProjectReportPhoto.photoDay(): LocalDate? = runCatching {
    LocalDate.parse(photoDate)
}.getOrNull()

/**
 * A missing day is labelled "Brak daty" ("no date").
 */
private fun LocalDate?.photoDayLabel(): String = this?.format(photoDayFormat) ?: "Brak daty"

@Composable
fun ProjectReportPhotosSection(
    projectId: String,
    vm: ProjectReportPhotosViewModel = hiltViewModel(),
    filesVm: ProjectFilesViewModel = hiltViewModel(),
    artworkVm: ProjectArtworkViewModel = hiltViewModel(),
) {
    // Keying on projectId drops all remembered and saved state when the project changes, so one
    // project's photos or selection never show for another.
    key(projectId) {
        var photos by remember { mutableStateOf<List<ProjectReportPhoto>?>(null) }
        var error by remember { mutableStateOf<String?>(null) }
        // Bumping attempt restarts the effect below, which is how both retry and refresh work.
        var attempt by remember { mutableIntStateOf(0) }
        // The day is stored as its ISO string, and the undated folder is stored as an empty
        // string.
        var selectedDay by rememberSaveable { mutableStateOf<String?>(null) }
        var selectedPhoto by remember { mutableStateOf<ProjectReportPhoto?>(null) }
        LaunchedEffect(projectId, attempt) {
            // Clearing everything first makes the UI show the spinner again and closes any open
            // folder or viewer while reloading.
            photos = null; error = null; selectedDay = null; selectedPhoto = null
            // Cancellation is rethrown so that leaving or restarting the effect is not reported as
            // a load error.
            try { photos = vm.list(projectId) }
            catch (e: CancellationException) { throw e }
            catch (e: Exception) { error = photoError(e) }
        }
        // Folders by photo day, newest first; photos without a readable date share the null key.
        val groups = remember(photos) {
            // Descending order puts null keys last, so newer days come first and the undated group
            // ends the list.
            photos.orEmpty().groupBy { it.photoDay() }.entries.sortedByDescending { it.key }
        }
        Column(Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Zdjęcia z raportów", style = MaterialTheme.typography.titleLarge)
            Text("Foldery według daty wykonania. Gdy jej brakuje, używana jest data raportu.", style = MaterialTheme.typography.bodySmall)
            when {
                // The error branch is checked first, because a failed load leaves photos null and
                // would otherwise show the spinner forever.
                error != null -> { Text(error!!, color = MaterialTheme.colorScheme.error); OutlinedButton(onClick = { attempt++ }) { Text("Spróbuj ponownie") } }
                photos == null -> { CircularProgressIndicator(Modifier.size(28.dp)); Text("Pobieranie zdjęć projektu…") }
                photos!!.isEmpty() -> Text("Brak zdjęć z raportów tego projektu.")
                else -> groups.forEach { (day, dailyPhotos) ->
                    OutlinedButton({ selectedDay = day?.toString().orEmpty() }, Modifier.fillMaxWidth()) {
                        Icon(Icons.Outlined.Folder, null); Spacer(Modifier.width(12.dp))
                        Column(Modifier.weight(1f)) {
                            Text(day.photoDayLabel(), style = MaterialTheme.typography.titleMedium)
                            Text("Zdjęcia: ${dailyPhotos.size}", style = MaterialTheme.typography.bodySmall)
                            // Counts photos whose day came from the report date rather than the
                            // capture time, and the line is shown only when there is at least one.
                            val reportDateCount = dailyPhotos.count { it.dateSource == "REPORT_DATE" }
                            if (reportDateCount > 0)
                                Text("Według daty raportu: $reportDateCount", style = MaterialTheme.typography.bodySmall)
                        }
                        Text("Otwórz")
                    }
                }
            }
            // Refresh appears only after a successful load; during loading or after an error only
            // the retry button is offered.
            if (photos != null) TextButton({ attempt++ }) { Text("Odśwież") }
        }
        // The folder stays hidden while a photo is open, and since selectedDay survives closing
        // the viewer, the same folder reappears afterwards.
        groups.firstOrNull { it.key?.toString().orEmpty() == selectedDay }?.takeIf { selectedPhoto == null }?.let { (day, dailyPhotos) ->
            ProjectPhotoFolder(day.photoDayLabel(), dailyPhotos, artworkVm::thumbnail, { selectedPhoto = it }) { selectedDay = null }
        }
        selectedPhoto?.let {
            // Keying on the photo id gives each opened photo fresh viewer state.
            key(it.id) {
                // The viewer receives a ProjectFile built from the photo's fields, and closing it
                // only clears selectedPhoto.
                ProjectFileViewer(ProjectFile(it.id, it.originalName, it.mimeType, it.sizeBytes), filesVm::download, filesVm::render) { selectedPhoto = null }
            }
        }
    }
}

@Composable
private fun ProjectPhotoFolder(
    title: String,
    photos: List<ProjectReportPhoto>,
    thumbnail: suspend (String) -> Bitmap?,
    onSelect: (ProjectReportPhoto) -> Unit,
    onClose: () -> Unit,
) {
    // Turning off the platform width lets the surface fill the whole screen.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxSize()) {
            Column(
                Modifier.fillMaxSize().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
                    TextButton(onClose) { Text("Zamknij") }
                }
                // Fits as many columns of at least 150dp as the width allows, so about 328dp of
                // content width gives two columns.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(150.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Keying tiles by photo id keeps each tile's loaded thumbnail attached to its
                    // photo when the grid scrolls or reorders.
                    items(photos, key = { it.id }) { photo ->
                        ProjectPhotoTile(photo, thumbnail) { onSelect(photo) }
                    }
                }
            }
        }
    }
}


@Composable
internal fun ProjectPhotoTile(
    photo: ProjectReportPhoto,
    thumbnail: suspend (String) -> Bitmap?,
    onOpen: () -> Unit,
) {
    // Each of these states is remembered per photo id, so a tile reused for another photo starts
    // empty.
    var bitmap by remember(photo.id) { mutableStateOf<Bitmap?>(null) }
    var error by remember(photo.id) { mutableStateOf<String?>(null) }
    var attempt by remember(photo.id) { mutableIntStateOf(0) }

    LaunchedEffect(photo.id, attempt) {
        // Clearing first brings back the spinner on retry.
        bitmap = null
        error = null
        try {
            bitmap = thumbnail(photo.id)
            // A null bitmap gets the same message as a 404 thumbnail, so it is not left spinning.
            if (bitmap == null) {
                error = "Miniatura niedostępna. Możesz otworzyć pełne zdjęcie."
            }
        } catch (e: CancellationException) {
            // Rethrown so that scrolling the tile away does not turn into an error message.
            throw e
        } catch (e: Exception) {
            error = photoError(
                error = e,
                thumbnail = true,
            )
        }
    }

    OutlinedCard(Modifier.fillMaxWidth()) {
        Column(
            Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clickable(
                        onClickLabel = "Otwórz zdjęcie",
                        onClick = onOpen,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // A bitmap that is null without an error means the load is still running.
                when {
                    error != null -> Text(error!!, style = MaterialTheme.typography.bodySmall)
                    bitmap == null -> CircularProgressIndicator(Modifier.size(24.dp))
                    else -> Image(
                        bitmap = bitmap!!.asImageBitmap(),
                        contentDescription = "Zdjęcie ${photo.originalName}",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
            Text(
                photo.originalName,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodySmall,
            )
            // Any dateSource other than the two known values is shown as an unknown source.
            Text(
                when (photo.dateSource) {
                    "CAPTURED_AT" -> "Data wykonania"
                    "REPORT_DATE" -> "Data raportu"
                    else -> "Źródło daty nieznane"
                },
                style = MaterialTheme.typography.labelSmall,
            )
            // The retry button appears only after a failure, and it restarts the effect by bumping
            // attempt.
            if (error != null) {
                TextButton({ attempt++ }) { Text("Ponów miniaturę") }
            }
            // Opens the same viewer as tapping the image, so the full photo stays reachable when
            // the thumbnail fails.
            TextButton(onClick = onOpen, modifier = Modifier.fillMaxWidth()) {
                Text("Otwórz pełne zdjęcie")
            }
        }
    }
}
