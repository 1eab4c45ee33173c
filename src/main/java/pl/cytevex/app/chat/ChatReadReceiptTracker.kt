package pl.cytevex.app.chat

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
}
