/*
 * Switches to direct mode by setting the group flag to false and clearing any error message.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState

internal class SelectDirectMode(
    private val group: MutableState<Boolean>,
    private val error: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        group.value = false
        error.value = null
    }
}
