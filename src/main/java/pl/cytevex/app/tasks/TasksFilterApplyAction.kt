/*
 * Copies the six filter values chosen by the user into the screen's shared state holders, then
 * sets the filters flag to false. Arguments are positional under Function6, so callers must pass
 * them in this order: project, status, priority, assignee, from, to.
 */
package pl.cytevex.app.tasks

import androidx.compose.runtime.MutableState

internal class TasksFilterApplyAction(
    private val project: MutableState<String>,
    private val status: MutableState<String>,
    private val priority: MutableState<String>,
    private val assignee: MutableState<String>,
    private val from: MutableState<String>,
    private val to: MutableState<String>,
    private val filters: MutableState<Boolean>
) : Function6<String, String, String, String, String, String, Unit> {
    override fun invoke(
        newProject: String,
        newStatus: String,
        newPriority: String,
        newAssignee: String,
        newFrom: String,
        newTo: String
    ) {
        project.value = newProject
        status.value = newStatus
        priority.value = newPriority
        assignee.value = newAssignee
        from.value = newFrom
        to.value = newTo
        filters.value = false
    }
}
