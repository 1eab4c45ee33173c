/*
 * Returns a click callback that marks the given task as selected by storing its id.
 */
package pl.cytevex.app.tasks

import androidx.compose.runtime.MutableState
import pl.cytevex.app.network.ApiTask

internal fun SelectTaskAction(task: ApiTask, selectedState: MutableState<String?>): () -> Unit = {
    selectedState.value = task.id
}
