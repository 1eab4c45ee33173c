/*
 * Feeds the tasks panel from dashboard state, passing the loading flag, availability and both
 * navigation callbacks.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.runtime.Composable

internal class WorkerTasksItem(
    private val state: WorkerDashboardUiState,
    private val onTasks: () -> Unit,
    private val onTask: (String) -> Unit,
) {
    @Composable
    operator fun invoke() = WorkerTasksPanel(
        loading = state.loading,
        tasks = state.assignedTasks.take(2),
        available = state.tasksAvailable,
        onTasks = onTasks,
        onTask = onTask,
    )
}
