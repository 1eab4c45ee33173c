package pl.cytevex.app.chat

internal class ReactionShortcutsChange(
    private val viewModel: ChatViewModel,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Wraps the new state in ReactionShortcutsUpdate before handing it to viewModel.
        viewModel.updateUserSettings(ReactionShortcutsUpdate(it))
    }
}
