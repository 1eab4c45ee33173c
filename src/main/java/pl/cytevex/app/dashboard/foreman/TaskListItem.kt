/*
 * Renders the task at a given list index as a TaskCard, with edit and delete wired to the view
 * model and the context taken from the current state.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import pl.cytevex.app.data.repositories.ManagedTask

private class TaskListItem(
    private val items: List<*>,
    private val viewModel: ForemanTaskManagementViewModel,
    private val state: State<ForemanTaskManagementState>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The cast assumes items holds only ManagedTask; any other element throws
        // ClassCastException.
        val task = items[index] as ManagedTask
        // Reading state.value.context inside the composable lets the card follow context changes.
        TaskCard(
            task = task,
            context = state.value.context,
            onEdit = EditTaskAction(viewModel),
            onDelete = RequestDeleteAction(viewModel),
        )
    }
}
