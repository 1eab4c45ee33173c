/*
 * Callback that passes the captured message to the view model's reply and then clears the reaction
 * target.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState

internal class ReplyAction(
    private val viewModel: ChatViewModel,
    private val message: MobileChatMessage,
    private val reactionTarget: MutableState<MobileChatMessage?>,
) : () -> Unit {
    override fun invoke() {
        viewModel.reply(message)
        reactionTarget.value = null
    }
}
