/*
 * Callback that deletes the captured message through the view model and then clears the shared
 * delete target.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState

internal class ConfirmDeleteAction(
    private val viewModel: ChatViewModel,
    private val message: MobileChatMessage,
    private val deleteTarget: MutableState<MobileChatMessage?>,
) : () -> Unit {
    override fun invoke() {
        viewModel.delete(message)
        deleteTarget.value = null
    }
}
