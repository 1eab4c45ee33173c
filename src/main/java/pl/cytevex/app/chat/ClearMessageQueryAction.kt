package pl.cytevex.app.chat

private class ClearMessageQueryAction(
    private val viewModel: ChatViewModel,
) : () -> Unit {
    /**
     * Always resets the query to the empty string, nothing else.
     */
    override fun invoke() {
        viewModel.setMessageQuery("")
    }
}
