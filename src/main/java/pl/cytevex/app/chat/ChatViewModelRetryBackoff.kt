/*
 * Marks realtime as disconnected, waits, and then returns true.
 */
package pl.cytevex.app.chat

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ChatViewModel.retryBackoff(
    collector: FlowCollector<ChatRealtimeChange>,
    error: Throwable,
    attempt: Long,
): Boolean {
        _state.value =
            _state.value.copy(
                realtimeConnected = false,
            )
        // The wait grows by one second per attempt and is capped at five: attempt 0 waits 1 s,
        // attempt 7 waits 5 s.
        delay((attempt + 1).coerceAtMost(5) * 1_000)
        return true
}
