/*
 * Function object that passes the task picked for removal to the view model's requestDelete,
 * usable wherever a (ManagedTask) -> Unit handler is required.
 */
package pl.cytevex.app.dashboard.foreman

import pl.cytevex.app.data.repositories.ManagedTask

internal class RequestDeleteAction(
    private val viewModel: ForemanTaskManagementViewModel,
) : (ManagedTask) -> Unit {
    override fun invoke(
        task: ManagedTask,
    ) {
        viewModel.requestDelete(task)
    }
}
