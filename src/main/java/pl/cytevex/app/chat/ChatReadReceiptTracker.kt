package pl.cytevex.app.chat

import java.util.concurrent.CancellationException

/**
 * Remembers per conversation the newest message already reported as read, so each message is
 * reported once; a failed report is forgotten, so the next load reports it again.
 */
internal class ChatReadReceiptTracker {
    private val marked = mutableMapOf<String, String>()

    /**
     * True, and remembered, when messageId is not the one last reported for the conversation.
     */
    fun shouldMark(conversationId: String, messageId: String): Boolean {
        if (marked[conversationId] == messageId) return false
        marked[conversationId] = messageId
        return true
    }

    fun failed(conversationId: String, messageId: String) {
        if (marked[conversationId] == messageId) marked.remove(conversationId)
    }

    /**
     * Reports the newest server message (pending and failed local copies have no server id) unless
     * nothing is unread and it is already the last read one.
     */
    suspend fun markIfNeeded(
        conversationId: String,
        messages: List<MobileChatMessage>,
        unreadCount: Long,
        lastReadMessageId: String?,
        mark: suspend (messageId: String) -> Unit,
    ) {
        val newest = messages.lastOrNull { it.localState == LocalMessageState.SENT } ?: return
        if (unreadCount <= 0 && newest.id == lastReadMessageId) return
        if (!shouldMark(conversationId, newest.id)) return
        runCatching { mark(newest.id) }.onFailure { error ->
            failed(conversationId, newest.id)
            if (error is CancellationException) throw error
        }
    }
}
