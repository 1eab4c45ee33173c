/*
 * Compose screens for countable quantities on a task: an editor for the planned items, a read-only
 * view of reported versus planned amounts, and an editor for the amounts entered in one report.
 * None of them keeps state. Each receives the current list and passes a whole new list to
 * onChange, so the caller must store that list and feed it back in for edits to appear. Quantities
 * stay as text throughout and are only formatted or validated through the helper calls.
 */
package pl.cytevex.app.tasks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TaskQuantityPlanEditor(items: List<TaskQuantityInput>, enabled: Boolean, onChange: (List<TaskQuantityInput>) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Planowane rzeczy policzalne", color = Color.White)
        Text(
            "Zaplanuj ilości, np. 60 gniazd lub 150 m przewodu. Raporty zliczą wykonanie osobno od postępu ręcznego.",
            color = Color(0xFFAABAD1),
            fontSize = 12.sp,
        )
        Text(
            "Przy bardzo dużych ilościach ogranicz liczbę miejsc po przecinku, aby zachować dokładność zapisu.",
            color = Color(0xFFAABAD1),
            fontSize = 11.sp,
        )
        // Rows are keyed by list position. Each keystroke truncates the field (name to 120,
        // quantity to 32, unit to 16 characters) and sends a full new list through updateItem.
        items.forEachIndexed { index, item ->
            OutlinedTextField(item.name, { updateItem(onChange, items, index, item.copy(name = it.take(120))) }, Modifier.fillMaxWidth(), enabled, label = { Text("${index + 1}. Nazwa") })
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                OutlinedTextField(item.plannedQuantity, { updateItem(onChange, items, index, item.copy(plannedQuantity = it.take(32))) }, Modifier.weight(1f), enabled,
                    label = { Text("Ilość") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                OutlinedTextField(item.unit, { updateItem(onChange, items, index, item.copy(unit = it.take(16))) }, Modifier.weight(1f), enabled, label = { Text("Jednostka") })
            }
            // Deletion rebuilds the list without this position. Later items shift up one index, so
            // their numbered labels change.
            TextButton({ onChange(items.filterIndexed { itemIndex, _ -> itemIndex != index }) }, enabled = enabled) { Text("Usuń pozycję ${index + 1}") }
        }
        // The plan is capped at 20 items: with 19 items the button is enabled and the click
        // produces 20, after which it is disabled.
        OutlinedButton({ onChange(items + TaskQuantityInput()) }, enabled = enabled && items.size < 20) { Text("Dodaj rzeczy policzalną") }
    }
}

/**
 * Edits a mutable copy so the list the caller passed in is not changed. The index always comes
 * from forEachIndexed over the same list, so it is in range.
 */
private fun updateItem(onChange: (List<TaskQuantityInput>) -> Unit, items: List<TaskQuantityInput>, index: Int, value: TaskQuantityInput) {
    val next = items.toMutableList(); next[index] = value; onChange(next)
}

@Composable
fun TaskQuantityProgress(items: List<TaskQuantityItem>, percent: Int?, compact: Boolean = false) {
    // With no items the compact variant draws nothing. The full variant shows only a placeholder
    // line and returns before the column is built.
    if (items.isEmpty()) { if (!compact) Text("Brak planu ilościowego", color = Color(0xFFAABAD1), fontSize = 12.sp); return }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(5.dp)) {
        // A null percent shows a fallback text and also suppresses the bar below.
        Text("Zaraportowane ilości: ${percent?.let { "$it%" } ?: "Brak danych"}", color = Color(0xFF58D9CA), fontSize = 12.sp)
        percent?.let {
            // The percent is clamped before scaling, so 130 draws a full bar (1.0) and -5 draws an
            // empty one (0.0).
            LinearProgressIndicator({ (it.coerceIn(0, 100)) / 100f }, Modifier.fillMaxWidth().height(5.dp), color = Color(0xFF58D9CA), trackColor = Color(0xFF2D405D))
        }
        if (!compact) {
            Text("Wysłane raporty • niezależnie od postępu ręcznego", color = Color(0xFFAABAD1), fontSize = 11.sp)
            items.forEach { item -> Text("${item.name}: ${quantityLabel(item.reportedQuantity)} / ${quantityLabel(item.plannedQuantity)} ${item.unit}", color = Color(0xFFD4DDEA), fontSize = 13.sp) }
        }
    }
}

@Composable
fun ReportQuantityEditor(plan: List<TaskQuantityItem>, inputs: List<ReportQuantityInput>, enabled: Boolean, onChange: (List<ReportQuantityInput>) -> Unit) {
    // Nothing is drawn only when there is neither a plan nor any leftover input to show.
    if (plan.isEmpty() && inputs.isEmpty()) return
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Wykonanie planu zadania", color = Color.White)
        Text(
            "Wpisz wyłącznie ilości wykonane w tym raporcie. Puste pole lub 0 nie dodaje wykonania. Postęp ręczny pozostaje niezależny.",
            color = Color(0xFFAABAD1),
            fontSize = 12.sp,
        )
        Text(
            "Przy bardzo dużych ilościach ogranicz liczbę miejsc po przecinku, aby zachować dokładność zapisu.",
            color = Color(0xFFAABAD1),
            fontSize = 11.sp,
        )
        plan.forEach { item ->
            val value = inputs.firstOrNull { it.itemId == item.id }?.quantity ?: ""
            Text("${item.name} • plan ${quantityLabel(item.plannedQuantity)} ${item.unit} • zgłoszono ${quantityLabel(item.reportedQuantity)} ${item.unit}", color = Color(0xFFD4DDEA), fontSize = 13.sp)
            // Editing removes every input for this id and appends one new entry. Each id is left
            // with a single entry, which moves to the end of the list; an emptied field is still
            // stored as an empty quantity.
            OutlinedTextField(value, { quantity -> onChange(inputs.filterNot { it.itemId == item.id } + ReportQuantityInput(item.id, quantity.take(32))) },
                Modifier.fillMaxWidth(), enabled, label = { Text("W tym raporcie (${item.unit})") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
        }
        // Inputs whose itemId matches no plan item are listed as errors, each with a button that
        // drops all inputs for that id.
        val orphaned = inputs.filterNot { input -> plan.any { it.id == input.itemId } }
        orphaned.forEach { input ->
            Text("Pozycja planu niedostępna • ilość ${input.quantity}", color = MaterialTheme.colorScheme.error)
            TextButton({ onChange(inputs.filterNot { it.itemId == input.itemId }) }, enabled = enabled) { Text("Usuń tę ilość") }
        }
        // Shows the validation message whenever the helper returns non-null text for the current
        // inputs and plan.
        validateReportQuantityInputs(inputs, plan)?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}
