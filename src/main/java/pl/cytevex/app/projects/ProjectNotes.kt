/*
 * Shows a project's shared notes as a list, lets the user write a new note in a modal bottom
 * sheet, and opens a chosen note in a file viewer. The notes view model supplies the list,
 * loading, saving and error flags, and the draft title and body as observed state. Text fields
 * send each edit back to that view model, and the view model's saved flag closes the sheet.
 * Opening a note passes it to a viewer that uses the separate files view model for download and
 * render.
 */
package pl.cytevex.app.projects

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProjectNotesSection(projectId: String, projectName: String) {
    // The key contains projectId, so each project gets its own notes view model and never shows
    // another project's list or draft.
    val model: ProjectNotesViewModel = hiltViewModel(key = "project-notes-$projectId")
    val files: ProjectFilesViewModel = hiltViewModel()
    val state by model.state.collectAsState()
    val title by model.title.collectAsState()
    val body by model.body.collectAsState()
    // The open-sheet flag survives configuration changes and resets when projectId changes.
    var composing by rememberSaveable(projectId) { mutableStateOf(false) }
    // The selected note is held with plain remember, so it is dropped on recreation or when
    // projectId changes.
    var selected by remember(projectId) { mutableStateOf<ProjectFile?>(null) }

    // Loads the notes on first composition and again whenever projectId changes.
    LaunchedEffect(projectId) { model.refresh(projectId) }
    // Restarts only when state.saved changes value, so the sheet closes on the false-to-true
    // change after a successful save.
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

        // Calls model.compose() before the sheet opens and is disabled while a save is running.
        Button(onClick = { model.compose(); composing = true }, enabled = !state.saving) { Text("Dodaj notatkę") }
        if (state.saved) Text("Notatka zapisana na platformie.")
        if (state.loading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // The empty-list message appears only when not loading and without an error, so it never
        // shows beside the progress bar or the error text.
        if (!state.loading && state.error == null && state.notes.isEmpty()) {
            Text("Brak notatek. Dodaj pierwsze ustalenie lub zmianę.")
        }
        state.notes.forEach { note ->
            OutlinedButton(onClick = { selected = note }, modifier = Modifier.fillMaxWidth()) {
                Column(horizontalAlignment = Alignment.Start, modifier = Modifier.fillMaxWidth()) {
                    // Shows the text after the last underscore with ".pdf" removed:
                    // "x_Spotkanie.pdf" gives "Spotkanie", and a name without an underscore is
                    // kept whole apart from the suffix.
                    Text(note.originalName.substringAfterLast('_').removeSuffix(".pdf"))
                    Text(noteTimestamp(note.originalName), style = MaterialTheme.typography.bodySmall)
                    Text("Otwórz notatkę", style = MaterialTheme.typography.labelMedium)
                }
            }
        }
        TextButton(onClick = { model.refresh(projectId) }, enabled = !state.loading && !state.saving) { Text("Odśwież notatki") }
    }

    if (composing) {
        // Refuses the Hidden target while saving, so a swipe cannot hide the sheet mid-save; every
        // other sheet value is accepted.
        val sheetState = rememberModalBottomSheetState(confirmValueChange = { it != SheetValue.Hidden || !state.saving })
        // Scrim taps and back presses are ignored during a save, the same rule as the swipe check
        // above.
        ModalBottomSheet(onDismissRequest = { if (!state.saving) composing = false }, sheetState = sheetState) {
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).imePadding().padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text("Nowa notatka", style = MaterialTheme.typography.headlineSmall)
                Text(projectName)
                // The field displays the model's title flow, and each keystroke reaches the model
                // through model::title before it comes back as state.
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
                // Save is enabled only when both fields contain non-whitespace text and no save is
                // running, so a title of only spaces keeps it disabled.
                Button(
                    onClick = { model.save(projectId, projectName) },
                    enabled = !state.saving && title.isNotBlank() && body.isNotBlank(),
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(if (state.saving) "Zapisywanie…" else "Zapisz notatkę") }
                // Cancel only closes the sheet; the draft title and body stay in the view model.
                TextButton(onClick = { composing = false }, enabled = !state.saving) { Text("Anuluj") }
            }
        }
    }

    selected?.let { note ->
        key(note.id) {
            // onClose clears selected, which removes the viewer from composition.
            ProjectFileViewer(
                file = note,
                download = files::download,
                render = files::render,
                onClose = { selected = null },
            )
        }
    }
}
