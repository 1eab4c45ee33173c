/*
 * Function object that passes a tapped task to the view model's editTask, usable wherever a
 * (ManagedTask) -> Unit handler is expected.
 */
package pl.cytevex.app.dashboard.foreman

import pl.cytevex.app.data.repositories.ManagedTask

internal class EditTaskAction(
    private val viewModel: ForemanTaskManagementViewModel,
) : (ManagedTask) -> Unit {
    override fun invoke(
        task: ManagedTask,
    ) {
        viewModel.editTask(task)
    }
}
