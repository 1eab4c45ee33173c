/*
 * Feeds the repository's change stream into the collector, retrying under the shared policy;
 * failure after retries or completion marks realtime as disconnected.
 */
package pl.cytevex.app.chat

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.retryWhen

internal class ChatRealtimeObserver(private val viewModel: ChatViewModel, private val conversationId: String?) {
    suspend fun observe() {
        viewModel.repository.changes()
            .retryWhen(observeUpdatesRetry(viewModel))
            .catch {
                viewModel._state.value = viewModel._state.value.copy(realtimeConnected = false)
            }
            .onCompletion {
                // Completion runs after a failure or cancellation too, so no debounced refresh
                // outlives the stream.
                viewModel.realtimeRefreshJob?.cancel()
                viewModel._state.value = viewModel._state.value.copy(realtimeConnected = false)
            }
            .collect(ChatRealtimeCollector(viewModel, conversationId))
    }
}
