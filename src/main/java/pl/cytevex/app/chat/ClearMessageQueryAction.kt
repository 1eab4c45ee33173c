/*
 * Resets the view model's message query to empty whenever invoked.
 */
package pl.cytevex.app.chat

internal class ClearMessageQueryAction(
    private val viewModel: ChatViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setMessageQuery("")
    }
}
