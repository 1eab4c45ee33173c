/*
 * Creates a direct conversation from the candidate's user code and passes the returned string to
 * onOpen, which is not called if creation throws.
 */
package pl.cytevex.app.chat

internal class OpenDirectConversation(
    private val onOpen: (String) -> Unit,
    private val viewModel: ChatViewModel,
    private val person: MobileChatDirectCandidate,
) : suspend () -> Unit {
    override suspend fun invoke() {
        onOpen(viewModel.createDirectConversation(person.userCode))
    }
}
