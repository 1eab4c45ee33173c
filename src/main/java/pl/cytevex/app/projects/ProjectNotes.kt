package pl.cytevex.app.projects

import android.graphics.pdf.PdfDocument
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import retrofit2.HttpException
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

private val noteDate = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").withZone(ZoneId.systemDefault())
private const val NOTE_PREFIX = "Notatka-projektu_"
private const val NOTE_TARGET = "PROJECT_NOTE"
private const val NOTE_SERVICE_UNAVAILABLE =
    "Serwer nie obsługuje jeszcze zapisu notatek przez uczestników projektu. " +
        "Potrzebna jest aktualizacja serwera. Treść pozostaje w formularzu."

/**
 * The text after NOTE_PREFIX and before the next '_' is read as an ISO instant with '-' in place
 * of ':' in the time. The first 11 characters (the date plus 'T') are kept as they are. In the
 * rest, '-' becomes ':', so "HH-mm-ssZ" becomes "HH:mm:ssZ". Any name that does not parse shows
 * the fixed fallback text instead.
 */
private fun noteTimestamp(filename: String): String = runCatching {
    val token = filename.removePrefix(NOTE_PREFIX).substringBefore('_')
    val date = token.take(11)
    val time = token.drop(11).replace('-', ':')
    noteDate.format(Instant.parse(date + time))
}.getOrDefault("Data i autor w dokumencie")

@Composable
fun ProjectNotesSection(projectId: String, projectName: String) {
    // The key gives each project its own view model, so drafts and note lists are not shared
    // between projects.
    val model: ProjectNotesViewModel = hiltViewModel(key = "project-notes-$projectId")
    val files: ProjectFilesViewModel = hiltViewModel()
    val state by model.state.collectAsState()
    val title by model.title.collectAsState()
    val body by model.body.collectAsState()
    var composing by rememberSaveable(projectId) { mutableStateOf(false) }
    var selected by remember(projectId) { mutableStateOf<ProjectFile?>(null) }

    LaunchedEffect(projectId) { model.refresh(projectId) }
    // Closes the sheet once a save succeeds. Keying on state.saved means the effect runs only when
    // the flag changes.
    LaunchedEffect(state.saved) { if (state.saved) composing = false }

    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("Notatki i zmiany", style = MaterialTheme.typography.titleLarge)
        Text(
            "Ustalenia z realizacji projektu. Uczestnicy projektu mogą dodawać i odczytywać wspólne notatki PDF.",
            style = MaterialTheme.typography.bodySmall,
        )

        Button(onClick = { model.compose(); composing = true }, enabled = !state.saving) { Text("Dodaj notatkę") }
        if (state.saved) Text("Notatka zapisana na platformie.")
        if (state.loading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        if (!state.loading && state.error == null && state.notes.isEmpty()) {
            Text("Brak notatek. Dodaj pierwsze ustalenie lub zmianę.")
        }
        state.notes.forEach { note ->
            OutlinedButton(onClick = { selected = note }, modifier = Modifier.fillMaxWidth()) {
                Column(horizontalAlignment = Alignment.Start, modifier = Modifier.fillMaxWidth()) {
                    // The label is the part of the name after the last '_', without ".pdf".
                    Text(note.originalName.substringAfterLast('_').removeSuffix(".pdf"))
                    Text(noteTimestamp(note.originalName), style = MaterialTheme.typography.bodySmall)
                    Text("Otwórz notatkę", style = MaterialTheme.typography.labelMedium)
                }
            }
        }
        TextButton(onClick = { model.refresh(projectId) }, enabled = !state.loading && !state.saving) { Text("Odśwież notatki") }
    }

    if (composing) {
        // Swiping or tapping outside cannot close the sheet while a save is in progress.
        ModalBottomSheet(onDismissRequest = { if (!state.saving) composing = false }) {
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).imePadding().padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text("Nowa notatka", style = MaterialTheme.typography.headlineSmall)
                Text(projectName)
                OutlinedTextField(title, model::title, modifier = Modifier.fillMaxWidth(), enabled = !state.saving, label = { Text("Tytuł notatki") }, singleLine = true)
                OutlinedTextField(
                    body,
                    model::body,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !state.saving,
                    label = { Text("Treść albo opis zmiany") },
                    supportingText = { Text("${body.length} / 10000") },
                    maxLines = 12,
                    minLines = 5,
                )
                Text(
                    "Data i autor zostaną dodani do notatki. Kolejne zmiany zapisuj jako nowe notatki, aby zachować historię.",
                    style = MaterialTheme.typography.bodySmall,
                )
                state.saveError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                Button(
                    onClick = { model.save(projectId, projectName) },
                    enabled = !state.saving && title.isNotBlank() && body.isNotBlank(),
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(if (state.saving) "Zapisywanie…" else "Zapisz notatkę") }
                TextButton(onClick = { composing = false }, enabled = !state.saving) { Text("Anuluj") }
            }
        }
    }

    selected?.let { note ->
        key(note.id) {
            ProjectFileViewer(
                file = note,
                download = files::download,
                render = files::render,
                onClose = { selected = null },
            )
        }
    }
}

internal fun projectNotePdf(
    project: String,
    title: String,
    body: String,
    author: String,
    at: Instant,
): ByteArray {
    // The page is 595 × 842, which is A4 in PDF points. With a 48 margin the text area is 499 wide
    // and 842 − 96 − 26 = 720 high. The extra 26 is kept free for the footer.
    val margin = 48
    val width = 595
    val pageHeight = 842
    val contentWidth = width - margin * 2
    val contentHeight = pageHeight - margin * 2 - 26
    val text = buildString {
        appendLine("NOTATKA PROJEKTU")
        appendLine(project)
        appendLine()
        appendLine(title)
        appendLine("${noteDate.format(at)} • $author")
        appendLine()
        append(body)
    }
    val paint = TextPaint().apply { color = 0xFF000000.toInt(); textSize = 13f; isAntiAlias = true }
    val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, contentWidth)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(3f, 1f).build()
    val document = PdfDocument()
    var page = 1
    try {
        var position = 0
        // Each page takes at least one line, so the loop always advances. A line taller than 720
        // still gets a page of its own, clipped. The header lines are never empty, so the document
        // always has at least one page, even when the body is empty.
        while (position < layout.lineCount) {
            val top = layout.getLineTop(position)
            var next = position + 1
            // A page keeps adding lines while the bottom of the next line, measured from this
            // page's first line, still fits within contentHeight.
            while (next < layout.lineCount && layout.getLineBottom(next) - top <= contentHeight) next++
            val bottom = layout.getLineBottom(next - 1)
            val pdfPage = document.startPage(PdfDocument.PageInfo.Builder(width, pageHeight, page).create())
            pdfPage.canvas.save()
            pdfPage.canvas.translate(margin.toFloat(), margin.toFloat())
            // The clip hides any part of the following line that falls below this page's last
            // line. Then the layout is shifted up so this page's first line sits at the top
            // margin.
            pdfPage.canvas.clipRect(0, 0, contentWidth, bottom - top)
            pdfPage.canvas.translate(0f, -top.toFloat())
            layout.draw(pdfPage.canvas)
            pdfPage.canvas.restore()
            // The footer baseline is at 805. That is below the text area, which ends at 48 + 720 =
            // 768.
            pdfPage.canvas.drawText("Pidgey • strona $page", margin.toFloat(), (pageHeight - 37).toFloat(), paint)
            document.finishPage(pdfPage)
            position = next
            page++
        }
        // The document must be written before the finally block closes it. Closing also runs if
        // page rendering throws.
        return ByteArrayOutputStream().use { document.writeTo(it); it.toByteArray() }
    } finally {
        document.close()
    }
}

internal fun projectNotesError(error: Throwable): String = when (error) {
    is HttpException -> when (error.code()) {
        400 -> {
            // A 400 whose error body contains INVALID_ATTACHMENT_TARGET gets the "server needs an
            // update" message. Any other 400 gets the generic rejection message.
            val body = error.response()?.errorBody()?.string().orEmpty()
            if ("INVALID_ATTACHMENT_TARGET" in body) {
                NOTE_SERVICE_UNAVAILABLE
            } else {
                "Serwer odrzucił notatkę. Treść pozostaje w formularzu."
            }
        }
        401 -> "Sesja wygasła. Zaloguj się ponownie — szkic notatki pozostaje w formularzu."
        403 -> "Nie masz już dostępu do notatek tego projektu. Treść pozostaje w formularzu."
        404 -> "Projekt lub notatka nie są już dostępne. Odśwież listę projektów."
        409 -> "Nie udało się potwierdzić tej wersji notatki. Odśwież listę i ponów zapis; szkic pozostaje w formularzu."
        413 -> "Plik notatki przekracza limit serwera. Skróć treść i ponów zapis."
        else -> "Serwer notatek jest chwilowo niedostępny (HTTP ${error.code()}). Spróbuj ponownie; szkic jest zachowany."
    }
    is IllegalArgumentException -> error.message ?: "Sprawdź treść notatki."
    is IOException -> "Brak połączenia z serwerem notatek. Spróbuj ponownie; szkic jest zachowany."
    else -> "Nie udało się przygotować notatki. Treść pozostaje w formularzu."
}
