/*
 * Binds one task to an edit callback, giving a no-argument click handler for that task.
 */
package pl.cytevex.app.dashboard.foreman

import pl.cytevex.app.data.repositories.ManagedTask

private class TaskEditClick(
    private val onEdit: (ManagedTask) -> Unit,
    private val task: ManagedTask,
) : () -> Unit {
    override fun invoke() {
        onEdit(task)
    }
}
