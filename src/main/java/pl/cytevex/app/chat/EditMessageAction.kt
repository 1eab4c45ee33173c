/*
 * Callback that puts the captured message into edit mode: it becomes the editing target and its
 * body fills the input text.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState

internal class EditMessageAction(
    private val message: MobileChatMessage,
    private val viewModel: ChatViewModel,
    private val editingTarget: MutableState<MobileChatMessage?>,
    private val text: MutableState<String>,
    private val reactionTarget: MutableState<MobileChatMessage?>,
) : () -> Unit {
    override fun invoke() {
        editingTarget.value = message
        text.value = message.body
        // Reply is called with null before the reaction target is cleared.
        viewModel.reply(null)
        reactionTarget.value = null
    }
}
