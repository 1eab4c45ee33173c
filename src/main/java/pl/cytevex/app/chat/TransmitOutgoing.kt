/*
 * Sends one queued outgoing message for ChatViewModel and folds the result into its state. The
 * Outgoing item's saved and uploaded fields act as progress markers, so a later retry resumes
 * where the failed attempt stopped.
 */
package pl.cytevex.app.chat

import java.util.concurrent.CancellationException

// Saves the pending message once, uploads its remaining attachments, then syncs the chat state;
// on failure the item is marked for a later retry.
internal suspend fun transmitOutgoing(
    item: ChatViewModel.Outgoing,
    model: ChatViewModel,
    pending: MobileChatMessage,
    requestId: String,
) {
    with(model) {
        try {
            // A message saved by an earlier attempt is reused, so a retry does not send the text
            // again.
            val sent = item.saved ?: repository
                .send(pending.conversationId, pending.body, pending.replyTo?.id, item.mentions, requestId)
                .also { item.saved = it }
            // uploaded rises only after an upload returns, e.g. with three files and the second
            // failing, the retry starts at index 1.
            while (item.uploaded < item.attachments.size) {
                _state.value = _state.value.copy(uploadProgress = 0)
                repository.upload(sent.id, item.attachments[item.uploaded]) { percent -> trackUpload(requestId, percent) }
                item.uploaded++
            }
            outgoing.remove(requestId)
            activeRequestId = null
            val state = _state.value
            // distinctBy keeps the first entry per id, dropping a duplicate if the saved message
            // was already listed.
            val messages = if (state.selected?.id == pending.conversationId) {
                state.messages
                    .map { if (it.id == pending.id) sent else it }
                    .distinctBy { it.id }
            } else {
                state.messages
            }
            _state.value = state.copy(messages = messages, sending = false, online = true, uploadProgress = null)
            if (_state.value.selected?.id == pending.conversationId) loadMessages(pending.conversationId)
            else refresh(silent = false)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (problem: Exception) {
            _state.value = _state.value.copy(
                online = false,
                connectionIssue = chatConnectionLabel(problem),
            )
            // Before the text is saved, the server error is shown; afterwards only the files
            // remain to resend.
            markOutgoingFailed(
                item,
                if (item.saved == null) chatSyncError(problem) +
                    " Wiadomość czeka na ponowienie."
                else "Wiadomość zapisana. Nie udało się wysłać wszystkich plików — ponów.",
            )
        }
    }
}
