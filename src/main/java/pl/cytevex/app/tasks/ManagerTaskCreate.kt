/*
 * Compose screen where a manager creates a task in one of their projects. The route collects the
 * view model's state and renders it, and every edit goes back through viewModel.update as a copy
 * of the form, so the view model holds the form data and only the two dropdowns' open flags live
 * here. Saving goes through viewModel.save, and while state.saving is true the inputs and the back
 * arrow are disabled and back presses are swallowed. When state.createdTaskId becomes non-null,
 * the screen shows a confirmation toast and hands control to onCreated.
 */
package pl.cytevex.app.tasks

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Callers supply onBack and onCreated for navigation. The view model defaults to the Hilt-provided
 * instance from the nearest ViewModelStoreOwner.
 */
@Composable
fun ManagerTaskCreateRoute(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onCreated: () -> Unit,
    viewModel: ManagerTaskCreateViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on every new state emission, and every branch below
    // reads from this snapshot.
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val accent = Color(0xFFA879FF)
    // The menus' open flags are UI-only. They are kept with remember, so they survive
    // recomposition but are reset when the screen leaves composition.
    var projectsOpen by remember { mutableStateOf(false) }
    var prioritiesOpen by remember { mutableStateOf(false) }

    // The effect is keyed on createdTaskId, so it reruns only when the id changes. The null check
    // skips the initial run and any reset to null, and the save button below stays disabled once
    // an id exists.
    LaunchedEffect(state.createdTaskId) {
        if (state.createdTaskId != null) {
            Toast.makeText(context, "Zadanie zostało utworzone.", Toast.LENGTH_SHORT).show()
            onCreated()
        }
    }

    // Swallows back presses while a save is in progress.
    BackHandler(enabled = state.saving) {}

    // imePadding comes before verticalScroll, so the scrollable area ends above the soft keyboard
    // and focused fields can scroll into view.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFF030A15))
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The back arrow leaves without saving. It is disabled during a save so navigation
            // cannot cut the save short, matching the BackHandler above.
            IconButton(onClick = onBack, enabled = !state.saving) {
                Icon(
                    Icons.AutoMirrored.Default.ArrowBack,
                    contentDescription = "Wróć bez zapisywania",
                    tint = Color.White
                )
            }
            Text(
                "Dodaj zadanie",
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontSize = 22.sp
            )
        }

        Text(
            "Nowe zadanie w Twoim projekcie. Zapiszesz je bez przypisanej brygady i pracownika.",
            color = Color(0xFFA5B0C3),
            fontSize = 13.sp
        )

        if (state.loading) {
            LinearProgressIndicator(Modifier.fillMaxWidth(), color = accent)
        }

        state.error?.let { Text(it, color = Color(0xFFFF7185)) }

        // An empty project list counts as "no managed projects" only after loading has finished,
        // which avoids showing the message during the first load. The refresh button retries the
        // load.
        if (!state.loading && state.projects.isEmpty()) {
            Text("Brak dostępnych projektów, którymi zarządzasz.", color = Color(0xFFA5B0C3))
            OutlinedButton(
                onClick = viewModel::refresh,
                enabled = !state.saving,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Odśwież")
            }
        }

        // The Box gives the DropdownMenu an anchor, so the menu opens at the button's position.
        Box(contentAlignment = Alignment.TopStart) {
            // Choosing a project needs a finished load, no save in progress and at least one
            // project.
            OutlinedButton(
                onClick = { projectsOpen = true },
                enabled = !state.loading && !state.saving && state.projects.isNotEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
            ) {
                // The label is looked up by id on each recomposition. If form.projectId matches no
                // loaded project, for example before any choice, the placeholder is shown. A
                // project with code "P1" and name "Hala" renders as "P1 · Hala".
                val selected = state.projects.firstOrNull { it.id == state.form.projectId }
                val label = selected?.let { "${it.code} · ${it.name}" } ?: "Wybierz projekt"
                Text(label, modifier = Modifier.weight(1f))
                Icon(Icons.Default.ArrowDropDown, contentDescription = null)
            }
            DropdownMenu(
                expanded = projectsOpen,
                onDismissRequest = { projectsOpen = false }
            ) {
                state.projects.forEach { project ->
                    DropdownMenuItem(
                        text = { Text("${project.code} · ${project.name}") },
                        onClick = {
                            projectsOpen = false
                            viewModel.update {
                                it.copy(projectId = project.id)
                            }
                        }
                    )
                }
            }
        }

        // Each keystroke replaces just the name in the form, so the text field always shows what
        // the view model holds.
        OutlinedTextField(
            value = state.form.name,
            onValueChange = { value -> viewModel.update { it.copy(name = value) } },
            enabled = !state.saving,
            label = { Text("Nazwa zadania") },
            modifier = Modifier.fillMaxWidth()
        )

        OutlinedTextField(
            value = state.form.description,
            onValueChange = { value -> viewModel.update { it.copy(description = value) } },
            enabled = !state.saving,
            label = { Text("Opis (opcjonalnie)") },
            minLines = 3,
            modifier = Modifier.fillMaxWidth()
        )

        OutlinedTextField(
            value = state.form.instruction,
            onValueChange = { value -> viewModel.update { it.copy(instruction = value) } },
            enabled = !state.saving,
            label = { Text("Instrukcja dla pracownika (opcjonalnie)") },
            minLines = 2,
            modifier = Modifier.fillMaxWidth()
        )

        // The due date is kept as the raw typed string, and nothing on this screen parses it.
        OutlinedTextField(
            value = state.form.dueDate,
            onValueChange = { value ->
                viewModel.update {
                    it.copy(dueDate = value)
                }
            },
            enabled = !state.saving,
            label = { Text("Termin RRRR-MM-DD (opcjonalnie)") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )

        // Each pair maps the stored priority key to its displayed label. The key is what goes into
        // the form, and the label is only shown.
        val priorities = listOf(
            "LOW" to "Niski",
            "NORMAL" to "Normalny",
            "HIGH" to "Wysoki",
            "CRITICAL" to "Krytyczny"
        )
        Box(contentAlignment = Alignment.TopStart) {
            OutlinedButton(
                onClick = { prioritiesOpen = true },
                enabled = !state.saving,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
            ) {
                // The current label comes from the pair whose key equals form.priority; for
                // example, "HIGH" shows "Priorytet: Wysoki".
                val selected = priorities.first { (key, _) -> key == state.form.priority }
                Text("Priorytet: ${selected.second}", modifier = Modifier.weight(1f))
                Icon(Icons.Default.ArrowDropDown, contentDescription = null)
            }
            DropdownMenu(
                expanded = prioritiesOpen,
                onDismissRequest = { prioritiesOpen = false }
            ) {
                // Selecting an entry closes the menu and writes its key, not its label, into the
                // form.
                priorities.forEach { (key, label) ->
                    DropdownMenuItem(
                        text = { Text(label) },
                        onClick = {
                            prioritiesOpen = false
                            viewModel.update { it.copy(priority = key) }
                        }
                    )
                }
            }
        }

        // The editor hands back the whole list of rows, which replaces form.quantityItems outright
        // rather than being merged.
        TaskQuantityPlanEditor(
            items = state.form.quantityItems,
            enabled = !state.saving,
            onChange = { rows ->
                viewModel.update { it.copy(quantityItems = rows) }
            }
        )

        // Save is blocked while loading or saving, when there are no projects, or once a task id
        // has been set, so taps after a successful create start no further save.
        Button(
            onClick = viewModel::save,
            enabled = !state.loading && !state.saving && state.projects.isNotEmpty() && state.createdTaskId == null,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 52.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = accent
            )
        ) {
            // The label switches to the saving text while state.saving is true.
            Text(if (state.saving) "ZAPISYWANIE…" else "UTWÓRZ ZADANIE", fontWeight = FontWeight.Bold)
        }
    }
}
