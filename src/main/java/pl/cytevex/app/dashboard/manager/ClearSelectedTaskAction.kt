/*
 * Callable action that clears the shared selected-task state, usable wherever a no-argument
 * callback is expected.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.MutableState
import pl.cytevex.app.network.ApiTask

internal class ClearSelectedTaskAction(
    private val selectedTask: MutableState<ApiTask?>,
) : () -> Unit {
    override fun invoke() {
        selectedTask.value = null
    }
}
