/*
 * Renders the placeholder text shown when the task list has no rows to display.
 */
package pl.cytevex.app.tasks

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * An empty state.tasks gets the no-tasks-yet text; otherwise tasks exist but none match the
 * current conditions.
 */
@Composable
internal fun EmptyTasksItem(state: TasksUiState) = Text(
    if (state.tasks.isEmpty()) "Nie masz jeszcze dostępnych zadań." else "Nie znaleziono zadań spełniających te warunki.",
    Modifier.padding(vertical = 30.dp),
    color = Secondary
)
