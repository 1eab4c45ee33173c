/*
 * Defines the chat data operations the app relies on: listing conversations, paging messages,
 * sending, editing, reacting, deleting, searching, read and typing signals, attachments, settings,
 * per-conversation preferences and members. Every operation except changes suspends, while changes
 * returns a Flow of ChatRealtimeChange values. The three conversation-creation methods have
 * default bodies that fail, so only implementations that override them can create conversations.
 */
package pl.cytevex.app.chat

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import java.io.File

interface ChatRepository {
    suspend fun conversations(): List<MobileChatConversation>
    /**
     * before is optional and defaults to null, so the first call can omit it.
     */
    suspend fun messages(conversationId: String, before: String? = null): MobileChatMessagePage
    suspend fun send(conversationId: String, text: String, replyToId: String?, mentionedUserIds: Set<String>, clientRequestId: String): MobileChatMessage
    suspend fun edit(conversationId: String, messageId: String, text: String): MobileChatMessage
    suspend fun react(conversationId: String, messageId: String, emoji: String, remove: Boolean): MobileChatMessage
    suspend fun delete(conversationId: String, messageId: String)
    suspend fun search(conversationId: String, query: String): List<MobileChatMessage>
    suspend fun markRead(conversationId: String, messageId: String)
    suspend fun typing(conversationId: String)
    fun changes(): Flow<ChatRealtimeChange>
    /**
     * The upload result is reported only through the progress callback, which receives Int values.
     */
    suspend fun upload(messageId: String, uri: Uri, progress: (Int) -> Unit)
    suspend fun download(attachment: MobileChatAttachment): File
    /**
     * Returns null when no thumbnail bytes are produced, unlike download, which always yields a
     * File.
     */
    suspend fun thumbnail(attachment: MobileChatAttachment): ByteArray?
    suspend fun settings(): MobileChatUserSettings
    suspend fun updateSettings(settings: MobileChatUserSettings): MobileChatUserSettings
    suspend fun preference(conversationId: String): String
    /**
     * mutedUntil defaults to null, so a mode can be set without an end time.
     */
    suspend fun updatePreference(conversationId: String, mode: String, mutedUntil: String? = null): String
    suspend fun members(conversationId: String): List<MobileChatMember>
    /**
     * These default bodies call error(), which throws IllegalStateException with a fixed Polish
     * message; callers get that exception unless the implementation overrides the method.
     */
    suspend fun directCandidates(query: String): List<MobileChatDirectCandidate> = error("Tworzenie rozmów jest niedostępne w tym środowisku.")
    suspend fun createDirect(userCode: String): MobileChatConversation = error("Tworzenie rozmów jest niedostępne w tym środowisku.")
    suspend fun createGroup(projectId: String, name: String, memberUserIds: Set<String>): MobileChatConversation = error("Tworzenie rozmów jest niedostępne w tym środowisku.")
}
