/*
 * Callback that clears the selected id and then fires the optional close hook, but only when this
 * id equals initialTaskId.
 */
package pl.cytevex.app.tasks

import androidx.compose.runtime.MutableState

internal class CloseDetailsAction(val id: String, val initialTaskId: String, val onInitialTaskClosed: (() -> Unit)?, val selected: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        selected.value = null
        // The selection is cleared before this check, so it is reset even when the ids differ or
        // the hook is null.
        if (id == initialTaskId) {
            onInitialTaskClosed?.invoke()
        }
    }
}
