/*
 * Builds the callback a task card calls with a resource name, either opening the task's project
 * chat or storing which task and resource to show.
 */
package pl.cytevex.app.tasks

import androidx.compose.runtime.MutableState
import pl.cytevex.app.network.ApiTask

internal fun ResourceSelectAction(
    onProjectChat: ((String) -> Unit)?,
    task: ApiTask,
    resourceState: MutableState<String?>,
    resourceTypeState: MutableState<String?>,
): (String) -> Unit = { resource ->
    // Messages open the project chat when it is available
    if (resource == "messages" && onProjectChat != null) {
        onProjectChat(task.projectId)
    } else {
        // With no chat handler, "messages" also lands here and is stored like any other resource.
        resourceState.value = task.id
        resourceTypeState.value = resource
    }
}
