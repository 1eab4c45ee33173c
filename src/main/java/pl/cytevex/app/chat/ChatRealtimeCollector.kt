/*
 * Handles each realtime change by marking the connection live, then reloading conversations and
 * visible messages on connect, showing a typing name that clears after 2.5 seconds, or scheduling
 * a debounced reload.
 */
package pl.cytevex.app.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ChatRealtimeCollector(private val viewModel: ChatViewModel, private val conversationId: String?) : FlowCollector<ChatRealtimeChange> {
    override suspend fun emit(change: ChatRealtimeChange) {
        // Any received change counts as proof that the stream is alive.
        viewModel._state.value = viewModel._state.value.copy(realtimeConnected = true)
        if (change.event == "CONNECTED") {
            viewModel.refresh(silent = true)
            refreshVisibleMessages(conversationId, viewModel)
            return
        }
        val typingConversation = change.conversationId
        // Typing events for other conversations fall through to the debounced refresh below.
        if (change.event == "CHAT_TYPING" && typingConversation == viewModel._state.value.selected?.id) {
            viewModel._state.value = viewModel._state.value.copy(typingName = change.displayName)
            // Cancelling the old clear job restarts the 2,500 ms window, so the name stays while
            // typing events keep coming.
            viewModel.typingClearJob?.cancel()
            viewModel.typingClearJob = viewModel.viewModelScope.launch {
                delay(2_500)
                viewModel._state.value = viewModel._state.value.copy(typingName = null)
            }
            return
        }
        // Any other change triggers a short debounced refresh
        viewModel.realtimeRefreshJob?.cancel()
        // Changes arriving at 0 ms and 100 ms yield a single refresh at about 280 ms.
        viewModel.realtimeRefreshJob = viewModel.viewModelScope.launch {
            delay(180)
            viewModel.refresh(silent = true)
            refreshVisibleMessages(conversationId, viewModel)
        }
    }
}
