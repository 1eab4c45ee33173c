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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

@Composable
fun ChatCreateDialog(
    viewModel: ChatViewModel,
    onDismiss: () -> Unit,
    onOpen: (String) -> Unit,
) {
    val state by viewModel.state.collectAsState()
    val scope = rememberCoroutineScope()
    var group by remember { mutableStateOf(false) }
    var query by remember { mutableStateOf("") }
    var candidates by remember { mutableStateOf<List<MobileChatDirectCandidate>>(emptyList()) }
    var searched by remember { mutableStateOf(false) }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var selectedProjectId by remember { mutableStateOf<String?>(null) }
    var availableMembers by remember { mutableStateOf<List<MobileChatMember>>(emptyList()) }
    var selectedMembers by remember { mutableStateOf(setOf<String>()) }
    var title by remember { mutableStateOf("") }

    // Runs one action at a time, showing progress and mapping failures to a user message.
    fun perform(action: suspend () -> Unit) {
        // A second tap while an action runs is ignored, not queued. The flag is set before the
        // coroutine starts, so two taps in the same frame still start only one action.
        if (busy) return
        busy = true
        error = null
        scope.launch {
            try {
                action()
            } catch (throwable: Exception) {
                // Cancellation is rethrown so that leaving composition, which cancels this scope,
                // is not shown as an error. Every other Exception becomes a user message chosen by
                // matching text in the exception message.
                if (throwable is CancellationException) throw throwable
                error = when {
                    throwable.message?.contains("HTTP_403") == true -> "Brak uprawnień do tej operacji."
                    throwable.message?.contains("HTTP_404") == true -> "Nie znaleziono dostępnego użytkownika lub projektu."
                    else -> "Nie udało się wykonać operacji. Sprawdź dane i połączenie."
                }
            } finally {
                // Cleared on success, failure and cancellation alike, so the controls are always
                // enabled again.
                busy = false
            }
        }
    }

    val managedProjects = state.conversations
        .filter { it.type == "PROJECT" && it.canManageGroup && it.project != null && !it.archived }
        .sortedBy { if (it.type == "PROJECT") 0 else 1 }
        .distinctBy { it.project?.id }

    AlertDialog(
        onDismissRequest = { if (!busy) onDismiss() },
        confirmButton = { TextButton(enabled = !busy, onClick = onDismiss) {} },
        title = {},
        text = {
            Column(
                modifier = Modifier
                    .heightIn(max = 500.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    FilterChip(
                        selected = !group,
                        onClick = { group = false; error = null },
                        label = {},
                        enabled = !busy,
                    )
                    // The group chip appears only when at least one project is available to choose
                    // from.
                    if (managedProjects.isNotEmpty()) {
                        FilterChip(
                            selected = group,
                            onClick = { group = true; error = null },
                            label = {},
                            enabled = !busy,
                        )
                    }
                }

                if (!group) {
                    Text("Podaj kod użytkownika. Lista wyników zależy od Twoich uprawnień.")
                    OutlinedTextField(
                        value = query,
                        onValueChange = {
                            query = it
                            candidates = emptyList()
                            searched = false
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !busy,
                        label = {},
                        singleLine = true,
                    )
                    OutlinedButton(
                        enabled = !busy && query.isNotBlank(),
                        onClick = {
                            perform {
                                candidates = viewModel.directCandidates(query)
                                searched = true
                            }
                        },
                    ) {}
                    // Shown only after a finished search that returned nothing, not before the
                    // first search.
                    if (searched && candidates.isEmpty()) {
                        Text("Brak wyników. Sprawdź pełny kod użytkownika.")
                    }
                    for (candidate in candidates) {
                        TextButton(
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !busy,
                            onClick = {
                                perform {
                                    viewModel.openOrCreateDirect(candidate.userId)
                                    // Navigation happens only if openOrCreateDirect returned
                                    // without throwing. On failure the dialog stays open and shows
                                    // the error.
                                    onOpen(ChatRoutes.direct(candidate.userId))
                                }
                            },
                        ) {
                            Text(
                                buildString {
                                    append(candidate.displayName)
                                    candidate.userCode?.let { append(" · "); append(it) }
                                    candidate.position?.let { append(" · "); append(it) }
                                },
                                textAlign = TextAlign.Start,
                            )
                        }
                    }
                } else {
                    Text("Wybierz projekt")
                    for (project in managedProjects) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = !busy) {
                                    perform {
                                        selectedProjectId = project.id
                                        // The filter that builds managedProjects keeps only
                                        // conversations whose project is non-null, so the
                                        // assertion holds.
                                        val loaded = viewModel.availableProjectMembers(project.project!!.id)
                                        availableMembers = loaded
                                        // Loaded members who already belong to the project start
                                        // out selected. Choosing another project replaces both the
                                        // list and the selection.
                                        selectedMembers = loaded
                                            .filter { it.userId in project.project.projectMemberUserIds }
                                            .map { it.userId }
                                            .toSet()
                                    }
                                },
                            verticalAlignment = Alignment.Top,
                        ) {
                            RadioButton(selected = selectedProjectId == project.id, onClick = null)
                            Text("${project.project?.code} · ${project.project?.name}", modifier = Modifier.padding(vertical = 12.dp))
                        }
                    }
                    OutlinedTextField(
                        value = title,
                        onValueChange = { title = it },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !busy,
                        label = {},
                        supportingText = { Text("${title.length}") },
                    )
                    if (selectedProjectId != null) {
                        Text("Uczestnicy (opcjonalnie). Ty dołączysz automatycznie.")
                    }
                    for (member in availableMembers) {
                        // The lambda reads selectedMembers when it is called, not when it is
                        // remembered, so keeping it per member does not freeze the selection.
                        val toggle = remember(member) {
                            {
                                selectedMembers = if (member.userId in selectedMembers) {
                                    selectedMembers - member.userId
                                } else {
                                    selectedMembers + member.userId
                                }
                            }
                        }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(enabled = !busy, onClick = toggle),
                            verticalAlignment = Alignment.Top,
                        ) {
                            Checkbox(checked = member.userId in selectedMembers, onCheckedChange = null)
                            Text(member.displayName, modifier = Modifier.padding(vertical = 12.dp))
                        }
                    }
                    Button(
                        enabled = !busy && selectedProjectId != null && title.trim().isNotEmpty(),
                        onClick = {
                            perform {
                                // The button is enabled only when a project is selected, and busy
                                // blocks any change to the selection while this runs. This is the
                                // conversation id, not project.project.id.
                                val id = selectedProjectId!!
                                viewModel.createProjectGroup(id, title, selectedMembers)
                                // Like the direct case, the route opens only after creation
                                // succeeds.
                                onOpen(ChatRoutes.project(id))
                            }
                        },
                    ) {}
                }
                if (busy) LinearProgressIndicator(Modifier.fillMaxWidth())
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        containerColor = Color(0xFF151F39),
    )
}
