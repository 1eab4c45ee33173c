/*
 * Click handler for one direct-chat candidate. It builds OpenDirectConversation for that person
 * and hands it, together with the busy and error state, to the scope's perform helper.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class OpenDirectClick(
    private val onOpen: (String) -> Unit,
    private val viewModel: ChatViewModel,
    private val person: MobileChatDirectCandidate,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        scope.perform(
            busy = busy,
            error = error,
            action = OpenDirectConversation(onOpen, viewModel, person),
        )
    }
}
