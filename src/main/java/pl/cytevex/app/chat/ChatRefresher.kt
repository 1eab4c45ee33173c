/*
 * Reloads the conversation list into state, keeping the selection only if that conversation still
 * exists and otherwise clearing its messages, members and reply target. Failures set a connection
 * label and sync error unless caused by cancellation.
 */
package pl.cytevex.app.chat

import java.util.concurrent.CancellationException

internal class ChatRefresher(private val viewModel: ChatViewModel, private val silent: Boolean) {
    suspend fun run() {
        // Silent refreshes skip the loading spinner, but any result still resets loading to false.
        if (!silent) {
            viewModel._state.value = viewModel._state.value.copy(loading = true, error = null)
        }
        val result = runCatching { viewModel.repository.conversations() }
        result.onSuccess { conversations ->
            val selected = viewModel._state.value.selected?.let { current ->
                conversations.firstOrNull { it.id == current.id }
            }
            // The selection is compared by id, so the refreshed copy of the same conversation
            // replaces the old object.
            val selectedRemoved = viewModel._state.value.selected != null && selected == null
            viewModel._state.value = viewModel._state.value.copy(
                conversations = conversations.inWorkerChatOrder(),
                selected = selected,
                messages = if (selectedRemoved) emptyList() else viewModel._state.value.messages,
                members = if (selectedRemoved) emptyList() else viewModel._state.value.members,
                replyTo = if (selectedRemoved) null else viewModel._state.value.replyTo,
                loading = false,
                error = null,
            )
        }
        result.onFailure { error ->
            if (error !is CancellationException) {
                viewModel._state.value = viewModel._state.value.copy(
                    loading = false,
                    connectionIssue = chatConnectionLabel(error),
                    error = chatSyncError(error),
                )
            }
        }
    }
}
