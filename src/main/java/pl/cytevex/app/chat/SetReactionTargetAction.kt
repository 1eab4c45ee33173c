/*
 * Marks the captured message as the reaction target by writing it into the shared mutable state.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState

private class SetReactionTargetAction(
    private val message: MobileChatMessage,
    private val reactionTarget: MutableState<MobileChatMessage?>,
) : () -> Unit {
    override fun invoke() {
        reactionTarget.value = message
    }
}
