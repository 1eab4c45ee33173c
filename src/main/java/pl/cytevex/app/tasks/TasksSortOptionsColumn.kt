/*
 * Lists five sort options as full-width text buttons. Each click goes through
 * TasksSortOptionClick, which stores the option's key in sort and clears sorting. Each label shows
 * the check mark only for the active key.
 */
package pl.cytevex.app.tasks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
internal fun TasksSortOptionsColumn(
    state: TasksUiState,
    sort: MutableState<String>,
    sorting: MutableState<Boolean>
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The keys are the exact values written to sort, and only the budget label changes with
        // taskUsesWorkerFunds for the current role, while its key stays budget.
        for ((key, label) in listOf(
            "default" to "Domyślnie",
            "date" to "Najbliższy termin",
            "priority" to "Priorytet",
            "progress" to "Największy postęp",
            "budget" to if (taskUsesWorkerFunds(state.role)) {
                "Najwyższe środki dla pracownika"
            } else {
                "Najwyższy budżet"
            }
        )) {
            // Remembered for each option, so a button keeps the same handler object across
            // recompositions unless sort, key or sorting changes.
            val onClick = remember(sort, key, sorting) {
                TasksSortOptionClick(key, sort, sorting)
            }
            TextButton(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth()
            ) {
                TasksSortOptionLabel(key = key, label = label, sort = sort)
            }
        }
    }
}
