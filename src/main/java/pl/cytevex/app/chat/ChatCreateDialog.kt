/*
 * Shows a dialog for starting a conversation, either a direct one with a user looked up by code or
 * a group one drawn from a project conversation the user can manage. All form state lives in
 * remembered state holders, which are handed to handler objects such as SearchClick and
 * GroupSourceClick together with the coroutine scope, the busy flag and the error holder. The
 * group flag picks which of two forms is drawn. While busy is true, every input, the close button
 * and outside dismissal are disabled, so the form cannot change during a request.
 */
package pl.cytevex.app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The caller gets control back through two callbacks: onDismiss from the close button or an
 * outside dismissal, and onOpen with a String taken by the click handlers.
 */
@Composable
fun ChatCreateDialog(
    viewModel: ChatViewModel,
    onDismiss: () -> Unit,
    onOpen: (String) -> Unit,
) {
    // Collecting the view model state makes the dialog recompose whenever the conversation list
    // changes, and managedProjects below is rebuilt from it on each recomposition.
    val state by viewModel.state.collectAsState()
    val scope = rememberCoroutineScope()
    // These holders survive recomposition but are created anew when the dialog leaves and
    // re-enters composition, so reopening starts with an empty form in direct mode.
    val group = remember { mutableStateOf(false) }
    val query = remember { mutableStateOf("") }
    val candidates = remember { mutableStateOf<List<MobileChatDirectCandidate>>(emptyList()) }
    val searched = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    // Holds the id of the chosen project conversation and stays null until one is clicked; it
    // gates the participants header and the create button.
    val selectedSourceConversationId = remember { mutableStateOf<String?>(null) }
    val availableMembers = remember { mutableStateOf<List<MobileChatMember>>(emptyList()) }
    // Holds user ids, matched against member.userId when the checkboxes are drawn.
    val selectedMembers = remember { mutableStateOf(setOf<String>()) }
    val title = remember { mutableStateOf("") }

    // Only unarchived PROJECT conversations that the user can manage and that carry a project are
    // kept. distinctBy then keeps the first conversation per project id, so two conversations for
    // the same project show as one row.
    val managedProjects = state.conversations
        .filter { it.type == "PROJECT" && it.canManageGroup && it.project != null && !it.archived }
        .sortedBy { if (it.type == "PROJECT") 0 else 1 }
        .distinctBy { it.project?.id }

    // Ignoring dismissal while busy keeps the dialog open until the running request settles.
    AlertDialog(
        onDismissRequest = { if (!busy.value) onDismiss() },
        confirmButton = { TextButton(enabled = !busy.value, onClick = onDismiss) { Text("Zamknij") } },
        title = { Text("Nowa rozmowa") },
        text = {
            Column(
                modifier = Modifier
                    .heightIn(max = 500.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    FilterChip(
                        selected = !group.value,
                        onClick = SelectDirectMode(group, error),
                        label = { Text("Prywatna") },
                        enabled = !busy.value,
                    )
                    // The group chip appears only when at least one project qualifies; group mode
                    // itself stays selected even if the list later empties.
                    if (managedProjects.isNotEmpty()) {
                        FilterChip(
                            selected = group.value,
                            onClick = SelectGroupMode(group, error),
                            label = { Text("Grupa") },
                            enabled = !busy.value,
                        )
                    }
                }

                // The group flag picks the form: false draws the direct search, true the project
                // and member form.
                if (!group.value) {
                    Text("Podaj kod użytkownika. Lista wyników zależy od Twoich uprawnień.")
                    // QueryChanged also receives the candidate list and the searched flag, so
                    // typing can affect the previous results.
                    OutlinedTextField(
                        value = query.value,
                        onValueChange = QueryChanged(query, candidates, searched),
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !busy.value,
                        label = { Text("Kod użytkownika") },
                        singleLine = true,
                    )
                    // A query of only spaces counts as blank and keeps the search button disabled.
                    OutlinedButton(
                        enabled = !busy.value && query.value.isNotBlank(),
                        onClick = SearchClick(viewModel, query, candidates, searched, scope, busy, error),
                    ) { Text("Szukaj") }
                    // The searched flag separates "not searched yet" from "searched and found
                    // nothing", so the hint appears only after a search returns an empty list.
                    if (searched.value && candidates.value.isEmpty()) {
                        Text("Brak wyników. Sprawdź pełny kod użytkownika.")
                    }
                    for (candidate in candidates.value) {
                        // Navigation happens only once the conversation exists. On failure the
                        // dialog stays open and shows the error.
                        TextButton(
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !busy.value,
                            onClick = OpenDirectClick(onOpen, viewModel, candidate, scope, busy, error),
                        ) {
                            // Label is resolved inside the DirectCandidateLabel scope that with
                            // opens for this candidate.
                            with(DirectCandidateLabel(candidate)) { Label() }
                        }
                    }
                } else {
                    Text("Wybierz projekt")
                    // Each row is clickable as a whole, so the radio button below has no handler
                    // of its own.
                    for (project in managedProjects) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                // Choosing another project replaces both the member list and the
                                // selection.
                                .clickable(
                                    enabled = !busy.value,
                                    onClick = GroupSourceClick(project, selectedSourceConversationId, availableMembers, selectedMembers, viewModel, scope, busy, error),
                                ),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The comparison uses the conversation id, not the nested project id,
                            // since that is what the source selection stores.
                            RadioButton(selected = selectedSourceConversationId.value == project.id, onClick = null)
                            // The safe calls guard the nested project, which the filter above
                            // already requires to be non-null.
                            Text("${project.project?.code} · ${project.project?.name}", modifier = Modifier.padding(vertical = 12.dp))
                        }
                    }
                    // GroupNameChanged receives the title holder, and GroupNameCounter reads the
                    // same holder to draw the supporting text.
                    OutlinedTextField(
                        value = title.value,
                        onValueChange = GroupNameChanged(title),
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !busy.value,
                        label = { Text("Nazwa grupy") },
                        supportingText = { GroupNameCounter(title).Counter() },
                    )
                    // The header waits for a chosen project because the member list is tied to
                    // that selection.
                    if (selectedSourceConversationId.value != null) {
                        Text("Uczestnicy (opcjonalnie). Ty dołączysz automatycznie.")
                    }
                    for (member in availableMembers.value) {
                        // The toggle reads the selection when it is called, not when it is
                        // remembered, so keeping it per member does not freeze the selection.
                        val toggle = remember(member) { ChatCreateDialogPersonToggle(member, selectedMembers) }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = !busy.value, onClick = toggle),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // With no check handler the checkbox only shows state; the row click
                            // above does the toggling.
                            Checkbox(checked = member.userId in selectedMembers.value, onCheckedChange = null)
                            Text(member.displayName, modifier = Modifier.padding(vertical = 12.dp))
                        }
                    }
                    // The button is enabled only when a project is selected, and busy blocks any
                    // change to the selection while this runs. Like the direct case, the
                    // conversation opens only after creation succeeds.
                    Button(
                        enabled = !busy.value && selectedSourceConversationId.value != null && title.value.trim().isNotEmpty(),
                        onClick = ChatCreateDialogCreateAction(onOpen, viewModel, selectedSourceConversationId, title, selectedMembers, scope, busy, error),
                    ) { Text("Utwórz") }
                }
                // The progress bar sits outside both branches, so it shows for whichever form
                // started the request.
                if (busy.value) LinearProgressIndicator(Modifier.fillMaxWidth())
                // The error likewise shows below either form, in the theme's error color, whenever
                // the holder is non-null.
                error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        containerColor = Color(0xFF151F39),
    )
}
