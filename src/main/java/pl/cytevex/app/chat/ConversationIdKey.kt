/*
 * Supplies a conversation's id through a stateless, reusable function object.
 */
package pl.cytevex.app.chat

internal object ConversationIdKey : (MobileChatConversation) -> String {
    override fun invoke(conversation: MobileChatConversation): String = conversation.id
}
