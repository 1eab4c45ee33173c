/*
 * Callback that clears the shared reaction target by setting it back to null when invoked.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState

internal class ClearReactionTargetAction(
    private val reactionTarget: MutableState<MobileChatMessage?>,
) : () -> Unit {
    override fun invoke() {
        reactionTarget.value = null
    }
}
