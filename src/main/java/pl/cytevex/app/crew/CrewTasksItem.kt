/*
 * Shows the current tasks section header, whose action opens the tasks sheet by writing into the
 * shared sheet state.
 */
package pl.cytevex.app.crew

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

@Composable
internal fun LazyItemScope.CrewTasksItem(
    sheet: MutableState<String?>,
    state: State<CrewUiState>,
) {
    CrewSectionTitle(
        title = "Bieżące zadania",
        actionLabel = if (state.value.tasksAvailable) "Wszystkie (${state.value.tasks.size})" else "Wszystkie",
        onAction = remember(sheet) { { sheet.value = "tasks" } },
    )
}
