// Stand-in for the backend's chat service: conversations (one per project, its members following
// the project's manager and crews; project groups and direct chats as they are created), messages
// with replies, mentions, reactions, edits and deletion, read marks, typing, per-conversation
// notification preferences, per-user chat settings, chat attachments (POST attachments with
// entityType CHAT_MESSAGE, kept with the other uploaded files in ReportArea.files and read back
// through AttachmentReadRoutes) and the event stream chat/events, to which every change is pushed
// for the conversation's members.
package pl.cytevex.app.stubs

import java.time.Instant
import pl.cytevex.app.network.ChatAttachmentResponse
import pl.cytevex.app.network.ChatCapabilitiesResponse
import pl.cytevex.app.network.ChatConversationResponse
import pl.cytevex.app.network.ChatDirectBody
import pl.cytevex.app.network.ChatDirectCandidateResponse
import pl.cytevex.app.network.ChatGroupBody
import pl.cytevex.app.network.ChatMemberResponse
import pl.cytevex.app.network.ChatMessageBody
import pl.cytevex.app.network.ChatMessagePageResponse
import pl.cytevex.app.network.ChatMessagePreviewResponse
import pl.cytevex.app.network.ChatMessageResponse
import pl.cytevex.app.network.ChatPreferenceBody
import pl.cytevex.app.network.ChatPreferenceResponse
import pl.cytevex.app.network.ChatProjectResponse
import pl.cytevex.app.network.ChatReactionBody
import pl.cytevex.app.network.ChatReactionResponse
import pl.cytevex.app.network.ChatReadBody
import pl.cytevex.app.network.ChatReplyResponse
import pl.cytevex.app.network.ChatSearchResponse
import pl.cytevex.app.network.ChatUserSettingsResponse
import pl.cytevex.app.network.EditChatMessageBody
import pl.cytevex.app.network.ReportAttachmentResponse

/** [members]: user id → member role (MANAGER may create groups); a PROJECT conversation's come from the project. */
class ChatConversation(
    val id: String, val type: String, val name: String?, val projectId: String?,
    val members: MutableMap<String, String> = mutableMapOf(), val createdAt: String = Instant.now().toString(),
    var archived: Boolean = false, var readOnly: Boolean = false,
)

class ChatMessage(
    val id: String, val conversationId: String, val authorId: String, var body: String, val replyToId: String?,
    val mentionedUserIds: Set<String>, val clientRequestId: String, val sentAt: String = Instant.now().toString(),
    var editedAt: String? = null, var deleted: Boolean = false,
    val reactions: MutableMap<String, MutableSet<String>> = linkedMapOf(), val files: MutableList<StoredFile> = mutableListOf(),
)

class ChatState(private val api: ApiState) {
    private val stored = mutableListOf<ChatConversation>()
    /** All messages, oldest first. */
    val messages = mutableListOf<ChatMessage>()
    /** (user id, conversation id) → id of the newest message the user has read. */
    val readMarks = mutableMapOf<Pair<String, String>, String>()
    val preferences = mutableMapOf<Pair<String, String>, ChatPreferenceResponse>()
    val settings = mutableMapOf<String, ChatUserSettingsResponse>()
    /** Open event streams per user id. */
    val streams = mutableMapOf<String, MutableList<EventStream>>()

    /** The stored conversations, with one PROJECT conversation per project made on first use. */
    val conversations: List<ChatConversation>
        get() {
            api.projects.filter { project -> stored.none { it.type == "PROJECT" && it.projectId == project.id } }
                .forEach { stored += ChatConversation("chat-${it.id}", "PROJECT", null, it.id) }
            return stored
        }

    fun add(conversation: ChatConversation) { stored += conversation }

    /** A project conversation's members are its manager and its crews' foremen (MANAGER) and workers (MEMBER). */
    fun members(conversation: ChatConversation): Map<String, String> {
        if (conversation.type != "PROJECT") return conversation.members
        val crews = api.crews.filter { conversation.projectId in it.projectIds }
        return crews.flatMap { it.memberIds }.associateWith { "MEMBER" } +
            (crews.map { it.foremanId } + listOfNotNull(api.project(conversation.projectId)?.managerId)).associateWith { "MANAGER" }
    }

    fun conversation(id: String, user: User): ChatConversation =
        conversations.firstOrNull { it.id == id && user.id in members(it) } ?: fail(404, "CHAT_NOT_FOUND", "Nie znaleziono rozmowy.")

    fun messagesOf(conversationId: String) = messages.filter { it.conversationId == conversationId }

    fun settingsOf(userId: String) = settings[userId] ?: ChatUserSettingsResponse("ALL", true, true, true, false, true, 100, true, true)

    /** A user's code for direct chats: the part of the e-mail before '@'. */
    fun code(user: User) = user.email.substringBefore('@')

    /** Pushes one event to every open stream of the conversation's members, [except] one user. */
    fun push(conversation: ChatConversation, event: String, except: String? = null, displayName: String? = null) {
        val json = apiMoshi.adapter(Any::class.java).toJson(mapOf("event" to event, "conversationId" to conversation.id, "displayName" to displayName))
        members(conversation).keys.filter { it != except }.forEach { userId ->
            streams[userId]?.removeAll { !it.send("data: $json\n") }
        }
    }

    private fun unread(user: User, conversation: ChatConversation): Long {
        val all = messagesOf(conversation.id)
        val read = all.indexOfFirst { it.id == readMarks[user.id to conversation.id] }
        return all.drop(read + 1).count { it.authorId != user.id && !it.deleted }.toLong()
    }

    fun json(conversation: ChatConversation, user: User): ChatConversationResponse {
        val project = api.project(conversation.projectId)
        val manager = members(conversation)[user.id] == "MANAGER"
        val last = messagesOf(conversation.id).lastOrNull { !it.deleted }
        val name = conversation.name ?: when (conversation.type) {
            "DIRECT" -> members(conversation).keys.firstOrNull { it != user.id }?.let { api.user(it)?.displayName } ?: "Rozmowa prywatna"
            else -> project?.name ?: "Rozmowa"
        }
        return ChatConversationResponse(
            conversation.id, conversation.type, name, project?.let { "${it.code} · ${it.location.orEmpty()}" },
            project?.let { ChatProjectResponse(it.id, it.code, it.name, it.location, it.status) }, "ALL_MEMBERS",
            conversation.type == "PROJECT", conversation.archived, conversation.readOnly, members(conversation).size, unread(user, conversation),
            last?.let { ChatMessagePreviewResponse(it.id, api.user(it.authorId)?.displayName.orEmpty(), it.body, it.sentAt) },
            ChatCapabilitiesResponse(!conversation.archived && !conversation.readOnly, manager && conversation.type == "PROJECT", manager, true),
        )
    }

    fun json(message: ChatMessage, user: User): ChatMessageResponse {
        val all = messagesOf(message.conversationId)
        val index = all.indexOf(message)
        val readers = readMarks.filter { (key, id) -> key.second == message.conversationId && key.first != message.authorId && all.indexOfFirst { it.id == id } >= index }
            .keys.mapNotNull { api.user(it.first)?.displayName }
        val reply = all.firstOrNull { it.id == message.replyToId }
        return ChatMessageResponse(
            message.id, message.conversationId, "USER", message.authorId, api.user(message.authorId)?.displayName.orEmpty(),
            if (message.deleted) "" else message.body,
            reply?.let { ChatReplyResponse(it.id, api.user(it.authorId)?.displayName.orEmpty(), if (it.deleted) "" else it.body) },
            if (message.deleted) emptyList() else message.files.map { attachment(it) },
            message.reactions.filterValues { it.isNotEmpty() }.map { (emoji, users) ->
                ChatReactionResponse(emoji, users.size, user.id in users, users.mapNotNull { api.user(it)?.displayName })
            },
            message.mentionedUserIds.toList(), message.sentAt, message.editedAt, message.deleted, message.authorId == user.id, false,
            if (readers.isEmpty()) "DELIVERED" else "READ", readers,
        )
    }

    fun attachment(file: StoredFile): ChatAttachmentResponse = file.attachment.let {
        val image = it.mimeType.startsWith("image/")
        ChatAttachmentResponse(it.id, it.originalName, it.mimeType, it.sizeBytes, image, "attachments/${it.id}", if (image) "attachments/${it.id}/thumbnail" else null)
    }

    /** Stores a message from [user], once per client request id, and tells the members. */
    fun post(user: User, conversation: ChatConversation, body: ChatMessageBody): ChatMessage {
        messages.firstOrNull { it.authorId == user.id && it.clientRequestId == body.clientRequestId }?.let { return it }
        if (conversation.archived || conversation.readOnly) fail(403, "CHAT_READ_ONLY", "W tej rozmowie nie można pisać.")
        val text = body.body.trim()
        if (text.isEmpty() || text.length > 4000) fail(400, "INVALID_MESSAGE", "Wiadomość musi mieć od 1 do 4000 znaków.")
        val reply = body.replyToId?.let { id -> messagesOf(conversation.id).firstOrNull { it.id == id } ?: fail(400, "REPLY_NOT_FOUND", "Nie znaleziono cytowanej wiadomości.") }
        val message = ChatMessage(api.newId("cm"), conversation.id, user.id, text, reply?.id, body.mentionedUserIds.intersect(members(conversation).keys), body.clientRequestId)
        messages += message
        readMarks[user.id to conversation.id] = message.id
        push(conversation, "CHAT_MESSAGE_CREATED")
        return message
    }
}

val ApiState.chat: ChatState get() = area { ChatState(this) }

fun Router.chatRoutes() {
    get("chat/events") {
        val me = user()
        val stream = events()
        state.chat.streams.getOrPut(me.id) { mutableListOf() } += stream
        stream.send("data: {\"status\":\"READY\"}\n")
    }
    get("chat/conversations") {
        val me = user()
        respond(state.chat.conversations.filter { me.id in state.chat.members(it) }.map { state.chat.json(it, me) })
    }
    post("chat/conversations") {
        val me = user()
        val body = read<ChatGroupBody>()
        val source = state.chat.conversations.firstOrNull { it.type == "PROJECT" && it.projectId == body.projectId && me.id in state.chat.members(it) }
            ?: fail(404, "PROJECT_NOT_FOUND", "Nie znaleziono projektu.")
        if (state.chat.members(source)[me.id] != "MANAGER" || source.archived) fail(403, "FORBIDDEN", "Brak uprawnień do tworzenia grupy w tym projekcie.")
        val name = body.name.trim().takeIf { it.length in 1..180 } ?: fail(400, "INVALID_NAME", "Nazwa grupy musi mieć od 1 do 180 znaków.")
        if (!state.chat.members(source).keys.containsAll(body.memberUserIds)) fail(400, "INVALID_MEMBERS", "Uczestnicy muszą należeć do projektu.")
        val group = ChatConversation(state.newId("chat"), "PROJECT_GROUP", name, body.projectId, (body.memberUserIds.associateWith { "MEMBER" } + (me.id to "MANAGER")).toMutableMap())
        state.chat.add(group)
        state.chat.push(group, "CHAT_CONVERSATION_CREATED")
        respond(state.chat.json(group, me), 201)
    }
    get("chat/direct-candidates") {
        val me = user()
        val query = query["query"].orEmpty().trim()
        respond(state.users.filter { it.active && it.id != me.id && state.chat.code(it).equals(query, ignoreCase = true) }
            .map { ChatDirectCandidateResponse(it.id, state.chat.code(it), it.displayName, it.role) })
    }
    post("chat/direct-conversations") {
        val me = user()
        val code = read<ChatDirectBody>().userCode.trim()
        val other = state.users.firstOrNull { it.active && it.id != me.id && state.chat.code(it).equals(code, ignoreCase = true) }
            ?: fail(404, "USER_NOT_FOUND", "Nie znaleziono użytkownika o tym kodzie.")
        val direct = state.chat.conversations.firstOrNull { it.type == "DIRECT" && it.members.keys == setOf(me.id, other.id) }
            ?: ChatConversation(state.newId("chat"), "DIRECT", null, null, mutableMapOf(me.id to "MEMBER", other.id to "MEMBER")).also {
                state.chat.add(it)
                state.chat.push(it, "CHAT_CONVERSATION_CREATED")
            }
        respond(state.chat.json(direct, me))
    }
    get("chat/conversations/{id}/members") {
        val me = user()
        val conversation = state.chat.conversation(param("id"), me)
        respond(state.chat.members(conversation).mapNotNull { (id, role) ->
            state.user(id)?.let { ChatMemberResponse(it.id, it.displayName, it.role, role, conversation.createdAt) }
        })
    }
    get("chat/conversations/{id}/messages") {
        val me = user()
        val all = state.chat.messagesOf(state.chat.conversation(param("id"), me).id)
        val end = query["before"]?.let { before -> all.indexOfFirst { it.id == before }.takeIf { it >= 0 } } ?: all.size
        val from = (end - (query["limit"]?.toIntOrNull() ?: 80).coerceIn(1, 200)).coerceAtLeast(0)
        val page = all.subList(from, end)
        respond(ChatMessagePageResponse(page.map { state.chat.json(it, me) }, page.firstOrNull()?.id?.takeIf { from > 0 }, from > 0))
    }
    post("chat/conversations/{id}/messages") {
        val me = user()
        respond(state.chat.json(state.chat.post(me, state.chat.conversation(param("id"), me), read<ChatMessageBody>()), me), 201)
    }
    get("chat/conversations/{id}/search") {
        val me = user()
        val text = query["query"].orEmpty().trim()
        val found = state.chat.messagesOf(state.chat.conversation(param("id"), me).id).filter { !it.deleted && text.isNotEmpty() && it.body.contains(text, ignoreCase = true) }
        respond(ChatSearchResponse(found.map { state.chat.json(it, me) }))
    }
    patch("chat/conversations/{id}/messages/{messageId}") { changeMessage(author = true) { me, message ->
        message.body = read<EditChatMessageBody>().body.trim().takeIf { it.length in 1..4000 } ?: fail(400, "INVALID_MESSAGE", "Wiadomość musi mieć od 1 do 4000 znaków.")
        message.editedAt = Instant.now().toString()
        respond(state.chat.json(message, me))
    } }
    delete("chat/conversations/{id}/messages/{messageId}") { changeMessage(author = true) { _, message ->
        message.deleted = true
        respondEmpty()
    } }
    post("chat/conversations/{id}/messages/{messageId}/reactions") { changeMessage(author = false) { me, message ->
        message.reactions.getOrPut(read<ChatReactionBody>().emoji) { mutableSetOf() } += me.id
        respond(state.chat.json(message, me))
    } }
    delete("chat/conversations/{id}/messages/{messageId}/reactions") { changeMessage(author = false) { me, message ->
        message.reactions[query["emoji"].orEmpty()]?.remove(me.id)
        respond(state.chat.json(message, me))
    } }
    post("chat/conversations/{id}/typing") {
        val me = user()
        state.chat.push(state.chat.conversation(param("id"), me), "CHAT_TYPING", except = me.id, displayName = me.displayName)
        respondEmpty()
    }
    post("chat/conversations/{id}/read") {
        val me = user()
        val conversation = state.chat.conversation(param("id"), me)
        val all = state.chat.messagesOf(conversation.id)
        val index = all.indexOfFirst { it.id == read<ChatReadBody>().messageId }.takeIf { it >= 0 } ?: fail(404, "MESSAGE_NOT_FOUND", "Nie znaleziono wiadomości.")
        if (index > all.indexOfFirst { it.id == state.chat.readMarks[me.id to conversation.id] }) {
            state.chat.readMarks[me.id to conversation.id] = all[index].id
            state.chat.push(conversation, "CHAT_READ")
        }
        respondEmpty()
    }
    get("chat/conversations/{id}/notification-preference") {
        val me = user()
        val conversation = state.chat.conversation(param("id"), me)
        respond(state.chat.preferences[me.id to conversation.id]
            ?: state.chat.settingsOf(me.id).let { ChatPreferenceResponse(it.defaultNotificationMode, null, it.previewEnabled) })
    }
    put("chat/conversations/{id}/notification-preference") {
        val me = user()
        val conversation = state.chat.conversation(param("id"), me)
        val body = read<ChatPreferenceBody>()
        if (body.mode !in setOf("ALL", "MENTIONS", "MUTED")) fail(400, "INVALID_MODE", "Nieznany tryb powiadomień.")
        val preference = ChatPreferenceResponse(body.mode, body.mutedUntil, body.previewEnabled)
        state.chat.preferences[me.id to conversation.id] = preference
        respond(preference)
    }
    get("chat/settings") { respond(state.chat.settingsOf(user().id)) }
    put("chat/settings") {
        val me = user()
        val body = read<ChatUserSettingsResponse>()
        if (body.defaultNotificationMode !in setOf("ALL", "MENTIONS", "MUTED") || body.textScale !in 80..150) fail(400, "INVALID_SETTINGS", "Nieprawidłowe ustawienia czatu.")
        state.chat.settings[me.id] = body
        respond(body)
    }
    upload("CHAT_MESSAGE") {
        val me = user()
        val message = state.chat.messages.firstOrNull { it.id == query["entityId"] && !it.deleted }
            ?.also { state.chat.conversation(it.conversationId, me) } ?: fail(404, "MESSAGE_NOT_FOUND", "Nie znaleziono wiadomości.")
        if (message.authorId != me.id) fail(403, "FORBIDDEN", "Pliki dodaje autor wiadomości.")
        val (name, mime, bytes) = filePart()
        if (bytes.isEmpty() || bytes.size > 10 * 1024 * 1024) fail(413, "FILE_TOO_LARGE", "Plik jest pusty lub większy niż 10 MB.")
        val file = StoredFile("CHAT_MESSAGE", message.id, ReportAttachmentResponse(state.newId("ca"), me.id, me.displayName, name, mime, bytes.size.toLong(), Instant.now().toString()), null, bytes)
        state.area { ReportArea() }.files[file.attachment.id] = file
        message.files += file
        state.chat.push(state.chat.conversation(message.conversationId, me), "CHAT_MESSAGE_UPDATED")
        respond(state.chat.attachment(file), 201)
    }
}

/** Finds the message of the route in a conversation of the signed-in user, applies [change] and tells the members. */
private fun Call.changeMessage(author: Boolean, change: Call.(User, ChatMessage) -> Unit) {
    val me = user()
    val conversation = state.chat.conversation(param("id"), me)
    val message = state.chat.messagesOf(conversation.id).firstOrNull { it.id == param("messageId") && !it.deleted }
        ?: fail(404, "MESSAGE_NOT_FOUND", "Nie znaleziono wiadomości.")
    if (author && message.authorId != me.id) fail(403, "FORBIDDEN", "Możesz zmieniać tylko własne wiadomości.")
    change(me, message)
    state.chat.push(conversation, "CHAT_MESSAGE_UPDATED")
}
