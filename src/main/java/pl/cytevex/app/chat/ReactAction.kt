/*
 * Callback that sends the captured emoji as a reaction to the captured message through the view
 * model, then clears the reaction target.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState

internal class ReactAction(
    private val viewModel: ChatViewModel,
    private val message: MobileChatMessage,
    private val emoji: String,
    private val reactionTarget: MutableState<MobileChatMessage?>,
) : () -> Unit {
    override fun invoke() {
        viewModel.react(message, emoji)
        reactionTarget.value = null
    }
}
