package pl.cytevex.app.chat

internal class AutoSaveChange(
    private val viewModel: ChatViewModel,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Wraps the new state in AutoSaveUpdate before handing it to viewModel.
        viewModel.updateUserSettings(AutoSaveUpdate(it))
    }
}
