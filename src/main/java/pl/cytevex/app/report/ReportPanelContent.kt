/*
 * Renders the work-report form section: a scope picker button, a required description field, an
 * optional problems field, and a completion slider with a status badge derived from the
 * percentage. The composable keeps no state of its own. Every value comes in as a parameter and
 * every edit goes back through its callback. The exception is the scope button, which flips the
 * shared scopeMenu flag directly. Validation markers appear only once attempted is true, so an
 * untouched form shows no errors.
 */
package pl.cytevex.app.report

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pl.cytevex.app.data.ProjectWorkScope

@Composable
internal fun ColumnScope.ReportPanelContent(
    attempted: Boolean,
    scopeId: String,
    note: String,
    onNote: (String) -> Unit,
    problems: String,
    onProblems: (String) -> Unit,
    completion: Int,
    busy: Boolean,
    onCompletion: (Int) -> Unit,
    scopeMenu: MutableState<Boolean>,
    scopes: List<ProjectWorkScope>,
) {
    Heading(Icons.Outlined.Description, "Wykonana praca", "Podsumuj cały wykonany zakres")
    Text("Zakres prac projektu *", fontSize = 14.sp)
    // Przycisk przełącza widoczność menu zakresów prac.
    val toggleScopeMenu = remember { { scopeMenu.value = !scopeMenu.value } }
    // The red border and the error text below use the same test: a blank scope id counts as
    // unselected only after attempted is set.
    val triggerBorder = if (attempted && scopeId.isBlank()) {
        MaterialTheme.colorScheme.error
    } else {
        Line
    }
    OutlinedButton(
        onClick = toggleScopeMenu,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 54.dp),
        shape = Shape,
        border = BorderStroke(1.dp, triggerBorder),
        content = { ScopeButtonContent(scopes, scopeId) },
    )
    if (attempted && scopeId.isBlank()) {
        ErrorText("Wybierz zakres prac projektu.")
    }
    // The description is flagged when it is blank after an attempt. The counter shows its length
    // against 1000, for example "37/1000", and does not cap input here.
    Field(
        note, onNote, "Opis wykonanych czynności *", "Wpisz opis wykonanych czynności…", 2,
        attempted && note.isBlank(), supporting = "${note.length}/1000",
    )
    Field(problems, onProblems, "Uwagi lub problemy (opcjonalnie)", "Wpisz uwagi lub problemy…", 1)
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("Status", modifier = Modifier.weight(1f), fontSize = 14.sp)
        // Only exactly 100 shows the finished badge, so 99 still reads as in progress.
        Badge(if (completion == 100) "Zakończone" else "W trakcie", Purple)
    }
    Text("$completion%", color = Green, fontSize = 28.sp, fontWeight = FontWeight.Bold)
    // Keyed on onCompletion, so a new callback gets a new listener, while the same callback reuses
    // the remembered one across recompositions.
    val completionListener = remember(onCompletion) { RoundingSliderListener(onCompletion) }
    // The slider works in floats from 0 to 100, and the listener rounds each value, so 42.6 is
    // reported as 43. Dragging is disabled while busy.
    Slider(
        value = completion.toFloat(),
        onValueChange = completionListener,
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = false) { ScopeProgressDescription() },
        enabled = !busy,
        valueRange = 0f..100f,
        colors = SliderDefaults.colors(thumbColor = Green, activeTrackColor = Green),
    )
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text("0%", color = Muted, fontSize = 12.sp)
        Text("100%", color = Muted, fontSize = 12.sp)
    }
}
