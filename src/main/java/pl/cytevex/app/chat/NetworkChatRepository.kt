/*
 * Implements the chat repository over a remote API and returns mobile-side models. Nearly every
 * request method calls the injected api, passes the response through requireBody and maps the
 * result with toMobile or a direct constructor. Upload and download run on the IO dispatcher:
 * upload reads content through the application context's content resolver, and download writes
 * into the cache directory. changes is independent of the other methods. It opens a long-lived
 * server-sent events request and turns each data line into a ChatRealtimeChange emitted into a
 * flow.
 */
package pl.cytevex.app.chat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import pl.cytevex.app.network.ChatDirectBody
import pl.cytevex.app.network.ChatGroupBody
import pl.cytevex.app.network.ChatMessageBody
import pl.cytevex.app.network.ChatPreferenceBody
import pl.cytevex.app.network.ChatReactionBody
import pl.cytevex.app.network.ChatReadBody
import pl.cytevex.app.network.DeleteChatMessageBody
import pl.cytevex.app.network.EditChatMessageBody
import pl.cytevex.app.network.PidgeyApi
import pl.cytevex.app.network.apiBaseUrl

@Singleton
class NetworkChatRepository @Inject constructor(
    private val api: PidgeyApi,
    authenticatedClient: OkHttpClient,
    @ApplicationContext private val context: Context,
) : ChatRepository {
    /**
     * Built from the authenticated client's builder, so it keeps that client's configuration. The
     * 75-second read timeout lets a quiet event stream stay open longer between lines.
     */
    private val realtimeClient = authenticatedClient.newBuilder()
        .retryOnConnectionFailure(true)
        .readTimeout(75, TimeUnit.SECONDS)
        .build()

    override suspend fun directCandidates(query: String): List<MobileChatDirectCandidate> =
        api.chatDirectCandidates(query).requireBody().map { MobileChatDirectCandidate(it.userId, it.userCode, it.displayName, it.accountRole) }

    override suspend fun createDirect(userCode: String): MobileChatConversation =
        api.createChatDirect(ChatDirectBody(userCode)).requireBody().toMobile()

    override suspend fun createGroup(projectId: String, name: String, memberUserIds: Set<String>): MobileChatConversation =
        api.createChatGroup(ChatGroupBody(projectId, name, memberUserIds)).requireBody().toMobile()

    override suspend fun conversations(): List<MobileChatConversation> =
        api.chatConversations().requireBody().map { it.toMobile() }

    /**
     * before is forwarded as the page cursor. The response's nextBefore and hasMore are carried
     * into the result so a caller can ask for the following page by passing nextBefore back.
     */
    override suspend fun messages(conversationId: String, before: String?): MobileChatMessagePage {
        val page = api.chatMessages(conversationId, before = before).requireBody()
        return MobileChatMessagePage(page.items.map { it.toMobile() }, page.nextBefore, page.hasMore)
    }

    override suspend fun search(conversationId: String, query: String): List<MobileChatMessage> =
        api.searchChatMessages(conversationId, query).requireBody().messages.map { it.toMobile() }

    override suspend fun members(conversationId: String): List<MobileChatMember> =
        api.chatMembers(conversationId).requireBody().map { MobileChatMember(it.userId, it.displayName, it.accountRole, it.memberRole) }

    override suspend fun send(
        conversationId: String,
        text: String,
        replyToId: String?,
        mentionedUserIds: Set<String>,
        clientRequestId: String,
    ): MobileChatMessage = api.sendChatMessage(
        conversationId,
        ChatMessageBody(text, replyToId, mentionedUserIds, false, clientRequestId),
    ).requireBody().toMobile()

    override suspend fun edit(
        conversationId: String,
        messageId: String,
        text: String,
    ): MobileChatMessage = api.editChatMessage(conversationId, messageId, EditChatMessageBody(text)).requireBody().toMobile()

    /**
     * Only the status is inspected; check throws IllegalStateException for any unsuccessful
     * response, and no body is read. A fixed reason text is sent with every deletion.
     */
    override suspend fun delete(conversationId: String, messageId: String) {
        val response = api.deleteChatMessage(conversationId, messageId, DeleteChatMessageBody("Usunięto w aplikacji mobilnej"))
        check(response.isSuccessful)
    }

    /**
     * remove picks the endpoint: removal passes the emoji as a call argument, while adding wraps
     * it in a ChatReactionBody. Both return the updated message.
     */
    override suspend fun react(
        conversationId: String,
        messageId: String,
        emoji: String,
        remove: Boolean,
    ): MobileChatMessage = if (remove) {
        api.removeChatReaction(conversationId, messageId, emoji).requireBody().toMobile()
    } else {
        api.addChatReaction(conversationId, messageId, ChatReactionBody(emoji)).requireBody().toMobile()
    }

    override suspend fun markRead(conversationId: String, messageId: String) {
        val response = api.markChatRead(conversationId, ChatReadBody(messageId))
        check(response.isSuccessful)
    }

    /**
     * Only the mode string of the stored preference is returned, both here and after an update.
     */
    override suspend fun preference(conversationId: String): String =
        api.chatPreference(conversationId).requireBody().mode

    override suspend fun updatePreference(
        conversationId: String,
        mode: String,
        mutedUntil: String?,
    ): String = api.updateChatPreference(conversationId, ChatPreferenceBody(mode, mutedUntil)).requireBody().mode

    override suspend fun settings(): MobileChatUserSettings = api.chatUserSettings().requireBody().toMobile()

    override suspend fun updateSettings(settings: MobileChatUserSettings): MobileChatUserSettings =
        api.updateChatUserSettings(settings.toNetwork()).requireBody().toMobile()

    override suspend fun typing(conversationId: String) {
        val response = api.sendChatTyping(conversationId)
        check(response.isSuccessful)
    }

    /**
     * The whole file is loaded into memory, images are re-encoded as JPEG, and the size limit is
     * then checked against the bytes actually sent.
     */
    override suspend fun upload(
        messageId: String,
        uri: Uri,
        progress: (Int) -> Unit,
    ): Unit = withContext(Dispatchers.IO) {
        val resolver = context.contentResolver
        // Without a type from the resolver, the content is treated as generic binary and uploaded
        // with the bin extension.
        val mimeType = resolver.getType(uri) ?: "application/octet-stream"
        // A null stream from the resolver becomes an IllegalStateException carrying
        // FILE_UNAVAILABLE.
        val original = resolver.openInputStream(uri)?.use { it.readBytes() } ?: error("FILE_UNAVAILABLE")
        // decodeByteArray yields null for data it cannot decode, and in that case the original
        // bytes are uploaded.
        val decodedImage = if (mimeType.startsWith("image/")) BitmapFactory.decodeByteArray(original, 0, original.size) else null
        val bytes = decodedImage?.let { source ->
            ByteArrayOutputStream().use { output ->
                source.compress(Bitmap.CompressFormat.JPEG, 85, output)
                // The bitmap is no longer needed once compressed, so its pixel memory is released
                // before the bytes are returned.
                source.recycle()
                output.toByteArray()
            }
        } ?: original
        // The limit is 10,485,760 bytes and applies after re-encoding. A 12 MB PNG that compresses
        // to a 3 MB JPEG passes; a 12 MB PDF fails with IllegalArgumentException.
        require(bytes.size <= 10 * 1024 * 1024) { "FILE_TOO_LARGE" }
        val uploadMime = if (mimeType.startsWith("image/")) "image/jpeg" else mimeType
        val extension = when (uploadMime) {
            "image/jpeg" -> "jpg"
            "application/pdf" -> "pdf"
            else -> "bin"
        }
        val body = ProgressRequestBody(bytes, uploadMime, progress)
        // The form field is named file, and a random UUID gives each upload a distinct file name.
        val part = MultipartBody.Part.createFormData("file", "pidgey-${UUID.randomUUID()}.$extension", body)
        api.uploadChatAttachment("CHAT_MESSAGE", messageId, part).requireBody()
    }

    override suspend fun download(attachment: MobileChatAttachment): File = withContext(Dispatchers.IO) {
        val bytes = api.attachmentContent(attachment.id, false).requireBody().bytes()
        // Each character outside ASCII letters, digits, dot, underscore and dash becomes one
        // underscore, and the result is capped at 120 characters. For example, "raport
        // końcowy.pdf" becomes "raport_ko_cowy.pdf". An empty name falls back to the attachment
        // id.
        val safeName = attachment.originalName.replace(Regex("[^A-Za-z0-9._-]"), "_").take(120).ifBlank { attachment.id }
        val directory = File(context.cacheDir, "chat-attachments").apply { mkdirs() }
        // The id prefix keeps attachments with equal names apart. Downloading the same attachment
        // again overwrites its file.
        File(directory, "${attachment.id}-$safeName").apply { writeBytes(bytes) }
    }

    override suspend fun thumbnail(attachment: MobileChatAttachment): ByteArray? = withContext(Dispatchers.IO) {
        // Non-image attachments and those without a thumbnail URL return null without any network
        // request.
        if (!attachment.image || attachment.thumbnailUrl == null) return@withContext null
        api.attachmentThumbnail(attachment.id).requireBody().bytes()
    }

    override fun changes(): Flow<ChatRealtimeChange> = callbackFlow {
        val request = Request.Builder()
            .url(apiBaseUrl() + "chat/events")
            .header("Accept", "text/event-stream")
            .build()
        val call = realtimeClient.newCall(request)
        // enqueue runs the callbacks on OkHttp's threads; the flow is fed from there with trySend,
        // which does not suspend.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                close(e)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        // An unsuccessful status throws here and is caught below, closing the flow
                        // with that exception.
                        if (!it.isSuccessful) error("REALTIME_${response.code}")
                        val source = it.body?.source() ?: error("REALTIME_EMPTY_BODY")
                        while (!source.exhausted()) {
                            val rawLine = source.readUtf8Line()
                            // Only data lines are used; other event-stream lines, blank separators
                            // and a null end-of-stream read are skipped.
                            if (rawLine?.startsWith("data:") != true) continue
                            // Malformed JSON leaves payload null, yet a change with all fields
                            // null is still sent.
                            val payload = runCatching {
                                JSONObject(rawLine.removePrefix("data:").trim())
                            }.getOrNull()
                            // A non-blank event field wins; otherwise status READY becomes
                            // CONNECTED. For example, {"status":"READY"} yields event CONNECTED,
                            // and {"status":"X"} yields null.
                            val event = payload
                                ?.optString("event")
                                ?.takeIf { it.isNotBlank() }
                                ?: payload?.optString("status")?.takeIf { it == "READY" }?.let { "CONNECTED" }
                            val conversationId = payload?.optString("conversationId")?.takeIf { it.isNotBlank() }
                            val sender = payload?.optString("displayName")?.takeIf { it.isNotBlank() }
                            trySend(ChatRealtimeChange(event, conversationId, sender))
                        }
                    }
                    // Reaching the end of the stream closes the flow quietly only after
                    // cancellation; otherwise collectors receive REALTIME_STREAM_ENDED as a
                    // failure.
                    if (call.isCanceled()) close() else close(IOException("REALTIME_STREAM_ENDED"))
                } catch (exception: Exception) {
                    if (call.isCanceled()) close() else close(exception)
                }
            }
        })
        // When collection stops, the call is cancelled. The blocked read then fails, and the
        // isCanceled checks turn that failure into a plain close.
        awaitClose { call.cancel() }
    }
}
