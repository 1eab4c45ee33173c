/*
 * Binds one task to a delete callback, giving a no-argument click handler for that task.
 */
package pl.cytevex.app.dashboard.foreman

import pl.cytevex.app.data.repositories.ManagedTask

private class TaskDeleteClick(
    private val onDelete: (ManagedTask) -> Unit,
    private val task: ManagedTask,
) : () -> Unit {
    override fun invoke() {
        onDelete(task)
    }
}
