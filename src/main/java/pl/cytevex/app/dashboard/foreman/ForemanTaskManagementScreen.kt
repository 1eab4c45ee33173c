/*
 * Renders a foreman's crew task list and the dialogs for creating, editing and archiving tasks,
 * all driven by the state flow of ForemanTaskManagementViewModel. The screen collects that state
 * and shows one of three things: a spinner, an empty-state message, or a LazyColumn of TaskCard
 * entries. It opens TaskEditor while state.form is non-null and a confirmation AlertDialog while
 * state.deleteCandidate is non-null. User actions never change data locally; each is forwarded to
 * a view-model method, and the next emitted state updates or closes the dialogs. Field, Selector,
 * itemId, TaskCard, MessageCard and priorityLabel are internal, so they can be used from anywhere
 * in the module.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.delay
import pl.cytevex.app.data.repositories.ManagedTask
import pl.cytevex.app.data.repositories.TaskManagementContext
import pl.cytevex.app.data.repositories.TaskManagementEmployee
import pl.cytevex.app.data.repositories.TaskManagementProject
import pl.cytevex.app.tasks.TaskQuantityPlanEditor
import pl.cytevex.app.tasks.TaskQuantityProgress
import java.util.Locale

/**
 * The palette is shared by every composable below; the violet, red and muted colors are internal
 * and so visible to the rest of the module.
 */
private val TaskBg = Color(0xFF050711)
private val TaskPanel = Color(0xFF101524)
private val TaskStroke = Color(0xFF283047)
internal val TaskViolet = Color(0xFF8A4DFF)
private val TaskGreen = Color(0xFF48DE39)
internal val TaskRed = Color(0xFFFF5C6C)
internal val TaskMuted = Color(0xFFB8C0D4)

@Composable
fun ForemanTaskManagementScreen(
    modifier: Modifier = Modifier,
    viewModel: ForemanTaskManagementViewModel,
    initialCreate: Boolean = false,
    onBack: () -> Unit,
) {
    // collectAsState recomposes on each emission, and every branch below reads this one snapshot,
    // so the list, the editor and the dialog always agree.
    val state by viewModel.state.collectAsState()
    // rememberSaveable keeps the flag across configuration changes and recreation, so rotating the
    // device doesn't call addTask a second time.
    var initialFormOpened by rememberSaveable { mutableStateOf(false) }
    // Opens the editor once when the screen is started in create mode.
    LaunchedEffect(initialCreate, state.context) {
        // The effect is keyed on state.context, so it runs again when the context arrives. A
        // screen started in create mode before loading finishes still opens the editor, exactly
        // once.
        if (initialCreate && !initialFormOpened && state.context != null) {
            initialFormOpened = true
            viewModel.addTask()
        }
    }
    // Keyed on the notice value: a different notice cancels the running delay and starts a fresh
    // 3500 ms timer, and a notice cleared early cancels the coroutine. An identical notice string
    // doesn't restart it.
    LaunchedEffect(state.notice) {
        if (state.notice != null) {
            delay(3500)
            viewModel.clearNotice()
        }
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(TaskBg)
            .padding(horizontal = 16.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.Default.ArrowBack, "Powrót", tint = Color.White)
            }
            Column(Modifier.weight(1f)) {
                Text("Zadania brygady", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                Text(state.context?.crewName ?: "Zarządzanie zadaniami", color = TaskMuted, fontSize = 12.sp)
            }
        }
        Button(
            onClick = viewModel::addTask,
            modifier = Modifier.fillMaxWidth().height(54.dp),
            enabled = !state.loading && state.context?.projects?.isNotEmpty() == true && state.context?.employees?.isNotEmpty() == true,
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = TaskViolet),
        ) {
            Icon(Icons.Default.Add, null)
            Spacer(Modifier.width(7.dp))
            Text("Dodaj zadanie", fontWeight = FontWeight.ExtraBold)
        }
        Spacer(Modifier.height(12.dp))

        state.notice?.let { MessageCard(it, TaskGreen) }
        // Errors are shown inside the editor or the delete dialog while one of them is open.
        state.error.takeIf { it != null && state.form == null && state.deleteCandidate == null }?.let { MessageCard(it, TaskRed) }
        when {
            state.loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = TaskViolet)
            }
            state.context?.projects?.isEmpty() == true -> EmptyState("Brak projektu dostępnego dla tej brygady.")
            state.context?.employees?.isEmpty() == true -> EmptyState("Brak aktywnych pracowników w tej brygadzie.")
            state.tasks.isEmpty() -> EmptyState("Nie ma jeszcze zadań. Użyj przycisku DODAJ ZADANIE.")
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.fillMaxSize()) {
                // Keying by id keeps each card's composition attached to its task when the list
                // changes order. Ids must be unique, because LazyColumn rejects duplicate keys.
                items(state.tasks, key = ManagedTask::id) { task ->
                    TaskCard(task, state.context, viewModel::editTask, viewModel::requestDelete)
                }
                // A trailing spacer leaves room below the last card so it isn't flush with the
                // screen edge.
                item { Spacer(Modifier.height(24.dp)) }
            }
        }
    }
    // The editor is drawn outside the Column as its own dialog window. It receives state.error,
    // which is why the top-level error card hides itself while the form is open.
    state.form?.let { form ->
        TaskEditor(form, state.context, state.saving, state.error, viewModel::updateForm, viewModel::save, viewModel::closeForm)
    }
    // While deletingId is set, both buttons are disabled and the confirm label changes, so
    // confirmDelete can't be triggered twice from the buttons.
    state.deleteCandidate?.let { task ->
        AlertDialog(
            onDismissRequest = viewModel::cancelDelete,
            confirmButton = {
                Button(
                    onClick = viewModel::confirmDelete,
                    enabled = state.deletingId == null,
                    colors = ButtonDefaults.buttonColors(containerColor = TaskRed),
                ) { Text(if (state.deletingId != null) "Archiwizowanie..." else "Usuń zadanie") }
            },
            dismissButton = { TextButton(onClick = viewModel::cancelDelete, enabled = state.deletingId == null) { Text("Anuluj") } },
            title = { Text("Usunąć zadanie?") },
            text = { Text("„${task.name}” zostanie zarchiwizowane i zniknie z listy brygady.") },
        )
    }
}
@Composable
internal fun MessageCard(text: String, color: Color) {
    Card(
        Modifier.fillMaxWidth().padding(bottom = 10.dp),
        colors = CardDefaults.cardColors(containerColor = color.copy(alpha = 0.14f)),
    ) { Text(text, Modifier.padding(12.dp), color = color, fontWeight = FontWeight.SemiBold) }
}

@Composable
private fun EmptyState(text: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text, color = TaskMuted)
    }
}

/**
 * Resolves the task's project and employee by id from the context. When the context is null or no
 * id matches, it falls back to placeholder labels. The quantity percentage drives the bar, while
 * progressPercent and the reward appear in the footer.
 */
@Composable
internal fun TaskCard(
    task: ManagedTask,
    context: TaskManagementContext?,
    onEdit: (ManagedTask) -> Unit,
    onDelete: (ManagedTask) -> Unit,
) {
    val project = context?.projects?.firstOrNull { it.id == task.projectId }
    val employee = context?.employees?.firstOrNull { it.id == task.responsibleEmployeeId }
    Card(
        Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = TaskPanel),
    ) {
        Column(Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.Top) {
                Column(Modifier.weight(1f)) {
                    Text(task.name, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    Text(project?.name ?: "Projekt", color = TaskMuted, fontSize = 12.sp)
                }
                IconButton(onClick = { onEdit(task) }, modifier = Modifier.size(40.dp)) { Icon(Icons.Default.Edit, "Edytuj", tint = TaskViolet) }
                IconButton(onClick = { onDelete(task) }, modifier = Modifier.size(40.dp)) { Icon(Icons.Default.Delete, "Usuń", tint = TaskRed) }
            }
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Person, null, Modifier.size(17.dp), tint = TaskGreen)
                Text("  ${employee?.displayName ?: "Nieprzypisany"}", color = TaskMuted, fontSize = 12.sp)
            }
            // The location row appears only for a non-null, non-blank location, so whitespace-only
            // values leave no empty row.
            task.location?.takeIf { it.isNotBlank() }?.let {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(Icons.Default.LocationOn, null, Modifier.size(17.dp), tint = TaskMuted)
                    Text("  $it", color = TaskMuted, fontSize = 12.sp, maxLines = 1)
                }
            }
            Spacer(Modifier.height(10.dp))
            TaskQuantityProgress(task.quantityItems, task.quantityProgressPercent, true)
            // A null percentage counts as 0. Otherwise the value is scaled to the indicator's
            // fraction, so 45 becomes 0.45.
            LinearProgressIndicator(
                progress = { (task.quantityProgressPercent ?: 0) / 100f },
                modifier = Modifier.fillMaxWidth(),
                color = TaskViolet,
                trackColor = TaskStroke,
            )
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(statusLabel(task.status), color = TaskViolet, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                // pln formats the reward with a Polish decimal comma and no grouping: 1234.5
                // becomes "1234,50 zł".
                Text("${task.progressPercent}% • ${pln(task.rewardAmount)}", color = TaskGreen, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/**
 * The dialog is full width, capped at 760 dp, padded for the soft keyboard and scrollable for the
 * long form. Every field sends update a transform of the form rather than a whole new form, so
 * each change is applied by the receiver to whatever form it currently holds.
 */
@Composable
private fun TaskEditor(
    form: ForemanTaskForm,
    context: TaskManagementContext?,
    saving: Boolean,
    error: String?,
    update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit,
    onSave: () -> Unit,
    onClose: () -> Unit,
) {
    Dialog(onDismissRequest = onClose) {
        Surface(
            Modifier.fillMaxWidth().heightIn(max = 760.dp).imePadding(),
            shape = RoundedCornerShape(20.dp),
            color = TaskPanel,
        ) {
            Column(Modifier.padding(18.dp).verticalScroll(rememberScrollState())) {
                // A null form id means the editor is creating a task; any id means editing an
                // existing one.
                Text(if (form.id == null) "Dodaj zadanie" else "Edytuj zadanie", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(12.dp))
                Field("Nazwa zadania", form.name, lines = 2, onChange = { value -> update { it.copy(name = value) } })
                Selector("Projekt", context?.projects.orEmpty(), form.projectId, { it.name }, { id -> update { it.copy(projectId = id) } })
                Selector("Pracownik", context?.employees.orEmpty(), form.employeeId, { it.displayName }, { id -> update { it.copy(employeeId = id) } })
                Field("Lokalizacja / strefa", form.location, onChange = { value -> update { it.copy(location = value) } })
                // The reward stays raw text in the form. The decimal keyboard type is only a hint
                // to the input method and doesn't restrict what can be typed.
                Field("Wynagrodzenie (PLN)", form.rewardAmount, keyboardType = KeyboardType.Decimal, onChange = { value -> update { it.copy(rewardAmount = value) } })
                TaskQuantityPlanEditor(
                    items = form.quantityItems,
                    onChange = { value -> update { it.copy(quantityItems = value) } },
                    enabled = !saving,
                )
                // Priorities are plain strings, so itemId returns each one as its own id, and
                // priorityLabel turns it into display text.
                Selector("Priorytet", listOf("LOW", "NORMAL", "HIGH", "CRITICAL"), form.priority, ::priorityLabel, { value -> update { it.copy(priority = value) } })
                Text("Termin wykonania", fontWeight = FontWeight.SemiBold)
                WorkflowDatePicker(selectedDate = form.dueDate, onDateSelected = { value -> update { it.copy(dueDate = value) } })
                Field("Opis dla pracownika", form.description, lines = 3, onChange = { value -> update { it.copy(description = value) } })
                Spacer(Modifier.height(8.dp))
                Text("Wymagane zdjęcia po zakończeniu", color = TaskMuted, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(6.dp))
                listOf(1, 2, 3).forEach { number ->
                    val enabled = number == 1 || form.requiredPhotoCount >= number - 1
                    Row(Modifier.fillMaxWidth().height(32.dp), verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(
                            selected = form.requiredPhotoCount == number,
                            onClick = { update { v -> v.copy(requiredPhotoCount = number) } },
                            enabled = enabled,
                            colors = RadioButtonDefaults.colors(selectedColor = TaskViolet),
                        )
                        Text(if (number == 1) "Jedno zdjęcie" else "Minimum $number zdjęcia",
                            color = if (enabled) Color.White else Color.White.copy(alpha = 0.3f), fontSize = 12.sp)
                    }
                }
                // Save or validation errors are shown inline here rather than in the screen's
                // error card.
                if (!error.isNullOrBlank()) Text(error, color = TaskRed, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(10.dp))
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    // Both actions are disabled while saving, so the form can't be sent twice or
                    // closed through these buttons mid-request.
                    TextButton(onClick = onClose, enabled = !saving) { Text("Anuluj") }
                    Spacer(Modifier.width(8.dp))
                    Button(onClick = onSave, enabled = !saving, colors = ButtonDefaults.buttonColors(containerColor = TaskViolet)) {
                        Text(if (saving) "Wysyłanie..." else "Wyślij")
                    }
                }
            }
        }
    }
}
@Composable
internal fun Field(label: String, value: String, modifier: Modifier = Modifier, keyboardType: KeyboardType = KeyboardType.Text, lines: Int = 1, onChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        modifier = modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = lines == 1,
        minLines = lines,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    )
}

/**
 * Generic in T, but ids come from itemId, which handles only projects, employees and strings. Any
 * other item type throws as soon as a non-empty list is composed. An id that matches no item,
 * including an empty one, shows the placeholder text.
 */
@Composable
internal fun <T : Any> Selector(
    label: String,
    items: List<T>,
    selectedId: String,
    itemLabel: (T) -> String,
    onSelect: (String) -> Unit,
) {
    // The open flag is local to each Selector. It resets when the menu is dismissed or an item is
    // picked, and it isn't saved across recreation.
    var open by remember { mutableStateOf(false) }
    val selected = items.find { itemId(it) == selectedId }
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        OutlinedButton(onClick = { open = true }, modifier = Modifier.fillMaxWidth().height(56.dp), shape = RoundedCornerShape(8.dp)) {
            Text("$label: ${selected?.let(itemLabel) ?: "Wybierz"}", modifier = Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            items.forEach { item -> DropdownMenuItem(text = { Text(itemLabel(item)) }, onClick = { onSelect(itemId(item)); open = false }) }
        }
    }
}

// Selector items are projects, employees or plain string values.
internal fun itemId(item: Any?): String = when (item) {
    is TaskManagementProject -> item.id
    is TaskManagementEmployee -> item.id
    is String -> item
    else -> error("Nieobsługiwany element")
}

/**
 * The map is built on every call, and an unknown status code is returned unchanged, so new codes
 * still show as their raw value.
 */
private fun statusLabel(value: String) = mapOf("NEW" to "NOWE", "ASSIGNED" to "PRZYPISANE", "ACCEPTED" to "PRZYJĘTE", "IN_PROGRESS" to "W REALIZACJI", "PAUSED" to "WSTRZYMANE", "WAITING_FOR_REVIEW" to "DO ODBIORU", "COMPLETED" to "UKOŃCZONE", "REJECTED" to "DO POPRAWY")[value] ?: value
/**
 * Priorities not in the map are returned unchanged, like statusLabel.
 */
internal fun priorityLabel(value: String) = mapOf("LOW" to "Niski", "NORMAL" to "Normalny", "HIGH" to "Wysoki", "CRITICAL" to "Krytyczny")[value] ?: value
/**
 * The pl-PL locale gives a comma as the decimal separator, and %.2f rounds to two places, so
 * 12.345 becomes "12,35 zł" under the formatter's half-up rounding.
 */
private fun pln(value: Double) = String.format(Locale.forLanguageTag("pl-PL"), "%.2f zł", value)
