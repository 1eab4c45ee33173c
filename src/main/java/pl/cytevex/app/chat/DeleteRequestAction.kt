/*
 * Callback that makes the captured message the pending delete target and clears the reaction
 * target, so the delete step takes the place of the reaction step.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState

internal class DeleteRequestAction(
    private val message: MobileChatMessage,
    private val deleteTarget: MutableState<MobileChatMessage?>,
    private val reactionTarget: MutableState<MobileChatMessage?>,
) : () -> Unit {
    override fun invoke() {
        deleteTarget.value = message
        reactionTarget.value = null
    }
}
