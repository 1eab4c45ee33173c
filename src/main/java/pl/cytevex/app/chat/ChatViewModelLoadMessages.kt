/*
 * Loads a conversation's latest message page and merges it into the view model state, keeping
 * local messages that the page does not cover. After a successful load, it fetches thumbnails, may
 * mark the newest message as read in a separate coroutine, and starts a silent refresh. Results
 * that arrive after another conversation has been selected are ignored.
 */
package pl.cytevex.app.chat

import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

internal suspend fun ChatViewModel.loadMessages(silent: Boolean, conversationId: String) {
    // Only a visible load into an empty list sets the loading flag, so silent polling does not
    // show a spinner.
    if (!silent && _state.value.messages.isEmpty()) {
        _state.value =
            _state.value.copy(loadingMessages = true)
    }
    runCatching { repository.messages(conversationId) }
        .onSuccess { response ->
            if (_state.value.selected?.id != conversationId) return@onSuccess
            // Null when the page is empty or its first sentAt does not parse as an ISO-8601
            // instant.
            val oldestLoadedAt =
                response.messages.firstOrNull()?.sentAt?.let { value ->
                    runCatching { Instant.parse(value) }.getOrNull()
                }
            // Silent reloads keep sent messages older than the page; for example, if the page
            // starts at 10:00, a sent message from 09:55 stays, and one with an unparseable time
            // is dropped.
            val recentSent =
                if (silent && oldestLoadedAt != null) {
                    _state.value.messages.filter {
                        it.localState == LocalMessageState.SENT &&
                            it.conversationId == conversationId &&
                            runCatching { Instant.parse(it.sentAt).isBefore(oldestLoadedAt) }
                                .getOrDefault(false)
                    }
                } else {
                    emptyList()
                }
            // Pending or failed local messages for this conversation are re-appended after the
            // server page.
            val failed =
                _state.value.messages.filter {
                    it.localState != LocalMessageState.SENT && it.conversationId == conversationId
                }
            // distinctBy keeps the first copy of each id, so kept older messages win over server
            // duplicates; the paging cursor is left alone when older messages were kept.
            _state.value =
                _state.value.copy(
                    messages =
                        (
                            recentSent +
                                // Server copies of messages still tracked as outgoing are skipped.
                                response.messages.filter { message ->
                                    outgoing.values.none { operation -> operation.saved?.id == message.id }
                                } +
                                failed
                        ).distinctBy { it.id },
                    loadingMessages = false,
                    online = true,
                    nextBefore =
                        if (recentSent.isNotEmpty()) _state.value.nextBefore else response.nextBefore,
                    hasMore =
                        if (recentSent.isNotEmpty()) _state.value.hasMore else response.hasMore,
                )
            loadThumbnails(response.messages)
            val newest = response.messages.lastOrNull()
            // The tracker decides whether this id still needs marking; the call is not awaited,
            // and a failure is reported back to the tracker.
            if (newest != null && readReceiptTracker.shouldMark(conversationId, newest.id)) viewModelScope.launch {
                runCatching { repository.markRead(conversationId, newest.id) }
                    .onFailure { readReceiptTracker.failed(conversationId, newest.id) }
            }
            refresh(silent = true)
        }
        .onFailure { error ->
            if (error is CancellationException) return@onFailure
            if (_state.value.selected?.id != conversationId) return@onFailure
            _state.value =
                _state.value.copy(
                    loadingMessages = false,
                    online = false,
                    connectionIssue = chatConnectionLabel(error),
                    error = chatSyncError(error),
                )
        }
}
