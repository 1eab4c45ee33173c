/*
 * Asks the view model to retry sending the captured message each time it is invoked.
 */
package pl.cytevex.app.chat

internal class RetryMessageAction(
    private val viewModel: ChatViewModel,
    private val message: MobileChatMessage,
) : () -> Unit {
    override fun invoke() {
        viewModel.retry(message)
    }
}
