/*
 * Callback that copies the captured message body to the clipboard as plain text under a fixed clip
 * label, then clears the reaction target.
 */
package pl.cytevex.app.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState

internal class CopyMessageAction(
    private val context: Context,
    private val message: MobileChatMessage,
    private val reactionTarget: MutableState<MobileChatMessage?>,
) : () -> Unit {
    override fun invoke() {
        // If getSystemService returns null, nothing is copied, but the reaction target is still
        // cleared below.
        context.getSystemService(ClipboardManager::class.java)
            ?.setPrimaryClip(ClipData.newPlainText("Wiadomo\u015b\u0107 Pidgey", message.body))
        reactionTarget.value = null
    }
}
