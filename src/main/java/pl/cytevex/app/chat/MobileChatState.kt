/*
 * Holds the chat screen as one immutable snapshot: the filtered conversation list, the selected
 * conversation with its messages, search results, paging cursor, and upload, typing and connection
 * status. Every field has a default, so a no-argument instance starts loading with nothing
 * selected.
 */
package pl.cytevex.app.chat

/**
 * Changes are made with copy(); equality compares thumbnail byte arrays by reference, not by
 * content.
 */
data class MobileChatState(
    val conversations: List<MobileChatConversation> = emptyList(),
    val selected: MobileChatConversation? = null,
    val messages: List<MobileChatMessage> = emptyList(),
    val loading: Boolean = true,
    val loadingMessages: Boolean = false,
    val loadingOlder: Boolean = false,
    val sending: Boolean = false,
    val online: Boolean = false,
    val realtimeConnected: Boolean = false,
    val connectionIssue: String? = null,
    val error: String? = null,
    val filter: ChatListFilter = ChatListFilter.ALL,
    val query: String = "",
    val messageQuery: String = "",
    val searchResults: List<MobileChatMessage> = emptyList(),
    val searchingMessages: Boolean = false,
    val replyTo: MobileChatMessage? = null,
    val uploadProgress: Int? = null,
    val notificationMode: String = "ALL",
    val typingName: String? = null,
    val members: List<MobileChatMember> = emptyList(),
    val nextBefore: String? = null,
    val hasMore: Boolean = false,
    val thumbnails: Map<String, ByteArray> = emptyMap(),
    val unreadAtOpen: Long = 0,
    val userSettings: MobileChatUserSettings = MobileChatUserSettings()
)
