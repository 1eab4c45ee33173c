/*
 * Renders the project and month filter text fields and a reset button inside a lazy list item.
 * Each edit is written straight into the caller's MutableState holders, so the caller sees every
 * keystroke.
 */
package pl.cytevex.app.finance

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class FinanceFilterFieldsItem(
    private val project: MutableState<String>,
    private val month: MutableState<String>,
    private val query: MutableState<String>,
    private val onFilter: (String) -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The setter lambda is remembered per state holder, so recomposition reuses the same
        // callback until the holder itself changes.
        val onProjectChange = remember(project) { { value: String -> project.value = value } }
        OutlinedTextField(project.value, onProjectChange, Modifier.fillMaxWidth(), label = { Text("Kontrakt / próba") })
        val onMonthChange = remember(month) { { value: String -> month.value = value } }
        OutlinedTextField(month.value, onMonthChange, Modifier.fillMaxWidth(), label = { Text("Miesiąc YYYY-MM") })
        // Reset also clears the query, although no query field is drawn here, so the caller's
        // search text is emptied along with these two fields.
        val reset = remember(query, project, month, onFilter) { FinanceFilterResetAction(query, project, month, onFilter) }
        TextButton(reset) { Text("Wyczyść trzy filtry") }
    }
}
