/*
 * Sends the chosen emoji as a reaction to the captured message through the view model.
 */
package pl.cytevex.app.chat

private class ReactMessageAction(
    private val viewModel: ChatViewModel,
    private val message: MobileChatMessage,
) : (String) -> Unit {
    override fun invoke(emoji: String) {
        viewModel.react(message, emoji)
    }
}
