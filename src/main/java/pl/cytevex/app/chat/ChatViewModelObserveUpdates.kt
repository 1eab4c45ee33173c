/*
 * Polls every 15 seconds while active, silently refreshing and then reloading the visible messages
 * for selectedId.
 */
package pl.cytevex.app.chat

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun ChatViewModel.observeMessages(selectedId: String?) {
    while (currentCoroutineContext().isActive) {
        delay(15_000)
        refresh(silent = true)
        refreshVisibleMessages(selectedId, this)
    }
}
