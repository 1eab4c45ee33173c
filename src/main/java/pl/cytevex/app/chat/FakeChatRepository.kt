/*
 * Implements ChatRepository on data loaded once from MockApi.load(), keeping the messages in a
 * mutable in-memory list for the lifetime of the singleton. Conversations and members are rebuilt
 * on each call, while send, edit, delete and react rewrite that list, so later messages and search
 * calls see the changes. The remaining operations return at once with fixed or echoed values, and
 * changes() emits nothing, so no realtime events ever arrive.
 */
package pl.cytevex.app.chat

import android.content.Context
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import pl.cytevex.app.data.MockApi

@Singleton
class FakeChatRepository @Inject constructor(@ApplicationContext private val context: Context) : ChatRepository {
    private val source = MockApi.load()
    /**
     * mockMessage.time is appended to a fixed day with ":00Z", so "08:15" becomes an instant at 08:15:00
     * UTC.
     */
    private val rows = source.messages.map { mockMessage ->
        MobileChatMessage(
            mockMessage.id, mockMessage.threadId, "USER", mockMessage.author, mockMessage.text, null, emptyList(), emptyList(),
            "2026-08-08T${mockMessage.time}:00Z", null, false, mockMessage.own, false, "SENT",
        )
    }.toMutableList()

    /**
     * A fixed "general" conversation always comes first, followed by one entry per mock thread; a
     * thread whose context is "Projekt" becomes PROJECT and any other becomes PROJECT_GROUP.
     */
    override suspend fun conversations(): List<MobileChatConversation> = listOf(
        MobileChatConversation(
            "general", "GENERAL", "Czat Ogólny", "Komunikacja firmowa", null, false, false, 18, 2L,
            MobileChatMessagePreview("Biuro", "Odprawa w poniedziałek o 8:00", "2026-08-08T08:00:00Z"), true,
        )
    ) + source.threads.map { thread ->
        MobileChatConversation(
            thread.id, if (thread.context == "Projekt") "PROJECT" else "PROJECT_GROUP", thread.title, thread.context,
            MobileChatProject(thread.id, "PRJ", thread.title, null, "ACTIVE"), false, false, 6, thread.unread.toLong(),
            MobileChatMessagePreview("Zespół", thread.lastMessage, "2026-08-08T09:00:00Z"), true,
        )
    }

    /**
     * The before cursor is not used: every stored row of the conversation is returned in one page,
     * in insertion order.
     */
    override suspend fun messages(conversationId: String, before: String?): MobileChatMessagePage =
        MobileChatMessagePage(rows.filter { it.conversationId == conversationId }, null, false)

    override suspend fun members(conversationId: String) = listOf(
        MobileChatMember("mock-user", "Użytkownik testowy", "WORKER", "MEMBER")
    )

    /**
     * The match is a case-insensitive substring test on the body, limited to the given
     * conversation.
     */
    override suspend fun search(conversationId: String, query: String) =
        rows.filter { it.conversationId == conversationId && it.body.contains(query, ignoreCase = true) }

    override suspend fun send(
        conversationId: String, text: String, replyToId: String?, mentionedUserIds: Set<String>, clientRequestId: String,
    ): MobileChatMessage {
        // The reply preview is looked up among stored rows; a null or unknown replyToId gives a
        // message without a reply.
        val message = MobileChatMessage(
            UUID.randomUUID().toString(), conversationId, "USER", "Ty", text,
            rows.firstOrNull { it.id == replyToId }?.let {
                MobileChatReply(it.id, it.authorName, it.body)
            },
            emptyList(), emptyList(), Instant.now().toString(), null, false, true, false, "SENT",
            clientRequestId = clientRequestId,
        )
        // Appending makes the new message part of later messages and search results for this
        // conversation.
        rows += message
        return message
    }

    override suspend fun edit(conversationId: String, messageId: String, text: String): MobileChatMessage {
        val index = rows.indexOfFirst { it.id == messageId && it.conversationId == conversationId }
        // The row is replaced in place, so the list keeps its order and the edited text shows on
        // the next load.
        return rows[index].copy(body = text, editedAt = Instant.now().toString()).also { rows[index] = it }
    }

    override suspend fun delete(conversationId: String, messageId: String) {
        val index = rows.indexOfFirst { it.id == messageId && it.conversationId == conversationId }
        // Deletion is soft: the row stays and its body is swapped for a fixed text, and an unknown
        // id changes nothing.
        if (index >= 0) rows[index] = rows[index].copy(deleted = true, body = "Wiadomość usunięta")
    }

    override suspend fun react(
        conversationId: String, messageId: String, emoji: String, remove: Boolean,
    ): MobileChatMessage {
        val index = rows.indexOfFirst { it.id == messageId }
        val message = rows[index]
        val current = message.reactions.firstOrNull { it.emoji == emoji }
        // Removing drops the emoji's entry entirely; adding replaces it with a count one higher
        // than before, e.g. 2 becomes 3, or 1 when absent.
        val reactions = if (remove) {
            message.reactions.filterNot { it.emoji == emoji }
        } else {
            message.reactions.filterNot { it.emoji == emoji } +
                MobileChatReaction(emoji, (current?.count ?: 0) + 1, true, listOf("Ty"))
        }
        return message.copy(reactions = reactions).also { rows[index] = it }
    }

    override suspend fun markRead(conversationId: String, messageId: String) = Unit
    /**
     * No transfer happens here; the callback gets 100 once, so callers see a finished upload.
     */
    override suspend fun upload(messageId: String, uri: Uri, progress: (Int) -> Unit) { progress(100) }
    /**
     * Characters outside letters, digits, dot, underscore and hyphen become "_", e.g. "raport
     * 1.pdf" turns into "raport_1.pdf"; an empty file is written only if none exists yet.
     */
    override suspend fun download(attachment: MobileChatAttachment): File =
        File(context.cacheDir, "chat-attachments/${attachment.id}-${attachment.originalName.replace(Regex("[^A-Za-z0-9._-]"), "_")}")
            .apply { parentFile?.mkdirs(); if (!exists()) writeBytes(ByteArray(0)) }
    override suspend fun updatePreference(conversationId: String, mode: String, mutedUntil: String?) = mode
    override suspend fun preference(conversationId: String) = "ALL"
    override suspend fun thumbnail(attachment: MobileChatAttachment): ByteArray? = null
    override suspend fun settings() = MobileChatUserSettings()
    override suspend fun updateSettings(settings: MobileChatUserSettings) = settings
    override suspend fun typing(conversationId: String) = Unit
    override fun changes(): Flow<ChatRealtimeChange> = emptyFlow()
}
