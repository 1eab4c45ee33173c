/*
 * Callable action that clears the shared task selection first, then passes the captured task's
 * project id to the project callback.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.MutableState
import pl.cytevex.app.network.ApiTask

internal class OpenTaskProjectAction(
    private val onProject: (String) -> Unit,
    private val task: ApiTask,
    private val selectedTask: MutableState<ApiTask?>,
) : () -> Unit {
    override fun invoke() {
        selectedTask.value = null
        onProject(task.projectId)
    }
}
