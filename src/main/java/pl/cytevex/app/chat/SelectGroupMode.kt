/*
 * Switches to group mode by setting the group flag to true and clearing any error, mirroring
 * SelectDirectMode.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState

internal class SelectGroupMode(
    private val group: MutableState<Boolean>,
    private val error: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        group.value = true
        error.value = null
    }
}
