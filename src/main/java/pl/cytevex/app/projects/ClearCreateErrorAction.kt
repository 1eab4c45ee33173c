/*
 * Runs the error-clearing callback first, then sets the create flag to true.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableState

internal class ClearCreateErrorAction(
    private val onClearCreateError: () -> Unit,
    private val create: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        onClearCreateError()
        create.value = true
    }
}
