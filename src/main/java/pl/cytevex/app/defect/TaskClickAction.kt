/*
 * Click handler bound to one task that passes only that task's id to the supplied onTask callback.
 */
package pl.cytevex.app.defect

import pl.cytevex.app.network.DefectTaskResponse

internal class TaskClickAction(
    private val onTask: (String) -> Unit,
    private val task: DefectTaskResponse,
) : () -> Unit {
    override fun invoke() {
        onTask(task.id)
    }
}
