/*
 * Lazy-list item that shows one task as a CrewTaskCard and passes the task's id to onTask when the
 * card is clicked.
 */
package pl.cytevex.app.crew

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.cytevex.app.network.ApiTask

internal class CrewTaskItem(
    private val task: ApiTask,
    private val state: State<CrewUiState>,
    private val onTask: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The project name is found by matching task.projectId against the current UI state's
        // projects, so a missing project or a null name gives the card null.
        CrewTaskCard(
            task = task,
            projectName = state.value.projects.firstOrNull { it.id == task.projectId }?.name,
            modifier = Modifier.padding(horizontal = 14.dp)
        ) { onTask(task.id) }
    }
}
