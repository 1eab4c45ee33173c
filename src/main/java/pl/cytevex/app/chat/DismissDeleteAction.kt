/*
 * Callback that cancels a pending deletion by clearing the shared delete target without deleting
 * anything.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState

internal class DismissDeleteAction(
    private val deleteTarget: MutableState<MobileChatMessage?>,
) : () -> Unit {
    override fun invoke() {
        deleteTarget.value = null
    }
}
