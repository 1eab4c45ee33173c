/*
 * Adds one lazy-list row per task, each a ReferenceTaskCard whose tap records the task as selected
 * and whose resource choice goes through ResourceSelectAction.
 */
package pl.cytevex.app.tasks

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import pl.cytevex.app.network.ApiTask

internal fun LazyListScope.ReferenceTaskItem(
    items: List<ApiTask>,
    state: TasksUiState,
    selectedState: MutableState<String?>,
    onProjectChat: ((String) -> Unit)?,
    resourceState: MutableState<String?>,
    resourceTypeState: MutableState<String?>,
) {
    // Rows are keyed by task id, so Compose keeps each row's state with its task when the list
    // changes; ids must be unique within one list.
    items(items, key = TaskIdSelector) { task ->
        ReferenceTaskCard(
            task,
            state,
            SelectTaskAction(task, selectedState),
            ResourceSelectAction(onProjectChat, task, resourceState, resourceTypeState),
        )
    }
}
