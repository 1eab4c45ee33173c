package pl.cytevex.app.chat

internal class TypingIndicatorChange(
    private val viewModel: ChatViewModel,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Wraps the new state in TypingIndicatorUpdate before handing it to viewModel.
        viewModel.updateUserSettings(TypingIndicatorUpdate(it))
    }
}
