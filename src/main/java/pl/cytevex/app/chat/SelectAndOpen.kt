/*
 * Selects the captured conversation in the view model first, then passes the same id to onOpen.
 */
package pl.cytevex.app.chat

internal class SelectAndOpen(
    private val viewModel: ChatViewModel,
    private val conversation: MobileChatConversation,
    private val onOpen: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        viewModel.select(conversation.id)
        onOpen(conversation.id)
    }
}
