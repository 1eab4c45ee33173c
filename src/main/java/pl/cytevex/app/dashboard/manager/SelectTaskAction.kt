/*
 * Invoking it stores its task in the shared selectedTask state, replacing any earlier selection.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.MutableState
import pl.cytevex.app.network.ApiTask

internal class SelectTaskAction(
	private val task: ApiTask,
	private val selectedTask: MutableState<ApiTask?>
) : () -> Unit {
	override fun invoke() {
		selectedTask.value = task
	}
}
