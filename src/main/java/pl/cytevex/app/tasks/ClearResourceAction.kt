/*
 * Callback that sets the shared nullable resource state to null whenever it runs.
 */
package pl.cytevex.app.tasks

import androidx.compose.runtime.MutableState

internal class ClearResourceAction(val resource: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        resource.value = null
    }
}
