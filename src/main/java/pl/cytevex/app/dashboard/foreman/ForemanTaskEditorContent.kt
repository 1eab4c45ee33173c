/*
 * Renders the create or edit form for a foreman's task, driven by the ForemanTaskForm passed in.
 * Each input reports a change through update as a transform that copies the form with one property
 * replaced, so the caller holds and applies the state. Project and employee options come from the
 * optional TaskManagementContext and are empty lists when it is null. While saving is true, the
 * quantity editor and both buttons are disabled and the save button shows a spinner.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.cytevex.app.data.repositories.TaskManagementContext
import pl.cytevex.app.tasks.TaskQuantityPlanEditor

/**
 * update takes a function from form to form rather than a finished form, and each field's lambda
 * changes only its own property.
 */
@Composable
fun ForemanTaskEditorContent(
    form: ForemanTaskForm,
    context: TaskManagementContext?,
    update: ((ForemanTaskForm) -> ForemanTaskForm) -> Unit,
    saving: Boolean,
    error: String?,
    onClose: () -> Unit,
    onSave: () -> Unit,
) {
Column(Modifier.padding(18.dp)) {
// A null id means a new task; the same test picks the save button label further down.
Text(if (form.id == null) "Dodaj zadanie" else "Edytuj zadanie", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
Text("Zapis zostanie wysłany do platformy i pracownika.", color = TaskMuted, fontSize = 12.sp)
Spacer(Modifier.height(12.dp))
// weight with fill = false lets the scrolling field list shrink to fit, keeping the header and the
// buttons below it on screen.
Column(
Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()),
verticalArrangement = Arrangement.spacedBy(10.dp),
) {
// Choosing a project also clears employeeId to an empty string, so an employee picked earlier is
// not carried over.
Selector("Projekt", context?.projects.orEmpty(), form.projectId, { it.name }) { projectId ->
update { it.copy(projectId = projectId, employeeId = "") }
}
Selector("Pracownik", context?.employees.orEmpty(), form.employeeId, { it.displayName }) { employeeId ->
update { it.copy(employeeId = employeeId) }
}
Field("Nazwa zadania *", form.name) { value -> update { it.copy(name = value) } }
Field("Miejsce", form.location) { value -> update { it.copy(location = value) } }
Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
// Dates stay as raw text; the label only states the expected format and nothing here parses it.
Field("Start RRRR-MM-DD", form.plannedStartDate, Modifier.weight(1f)) { value -> update { it.copy(plannedStartDate = value) } }
Field("Termin RRRR-MM-DD", form.dueDate, Modifier.weight(1f)) { value -> update { it.copy(dueDate = value) } }
}
Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
// Numeric values are kept as strings; the keyboard type hints at input but does not validate it.
Field("Czas (min)", form.plannedMinutes, Modifier.weight(1f), keyboardType = KeyboardType.Number) { value -> update { it.copy(plannedMinutes = value) } }
Field("Wartość PLN", form.netValuePln, Modifier.weight(1f), keyboardType = KeyboardType.Decimal) { value -> update { it.copy(netValuePln = value) } }
}
Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
Field("Zabezpieczenie %", form.guaranteePercent, Modifier.weight(1f), keyboardType = KeyboardType.Decimal) { value -> update { it.copy(guaranteePercent = value) } }
Field("Środki PLN", form.rewardAmount, Modifier.weight(1f), keyboardType = KeyboardType.Decimal) { value -> update { it.copy(rewardAmount = value) } }
}
// Priority comes from four fixed codes, each shown as its own label.
Selector("Priorytet", listOf("LOW", "NORMAL", "HIGH", "CRITICAL"), form.priority, { it }) { priority ->
update { it.copy(priority = priority) }
}
Field("Opis", form.description, lines = 3) { value -> update { it.copy(description = value) } }
Field("Najważniejsze informacje", form.importantInformation, lines = 3) { value -> update { it.copy(importantInformation = value) } }
Field("Instrukcja wykonania", form.instruction, lines = 3) { value -> update { it.copy(instruction = value) } }
Field("Kryteria odbioru", form.completionCriteria, lines = 3) { value -> update { it.copy(completionCriteria = value) } }
TaskQuantityPlanEditor(
items = form.quantityItems,
enabled = !saving,
onChange = { items -> update { it.copy(quantityItems = items) } },
)
// The error card sits at the end of the scrolling list, so a long form may need scrolling to
// reveal it.
error?.let { MessageCard(it, TaskRed) }
}
Spacer(Modifier.height(12.dp))
Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
TextButton(enabled = !saving, onClick = onClose) { Text("Anuluj") }
Button(
enabled = !saving,
onClick = onSave,
colors = ButtonDefaults.buttonColors(containerColor = TaskViolet),
) {
// saving is checked first, so the spinner replaces the label for both new and existing tasks.
when {
saving -> CircularProgressIndicator(strokeWidth = 2.dp, modifier = Modifier.size(18.dp), color = Color.White)
form.id == null -> Text("Zapisz i wyślij")
else -> Text("Zapisz zmiany")
}
}
}
}
}
