package pl.cytevex.app.chat

internal class OpenFilesExternallyChange(
    private val viewModel: ChatViewModel,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Wraps the new state in OpenFilesExternallyUpdate before handing it to viewModel.
        viewModel.updateUserSettings(OpenFilesExternallyUpdate(it))
    }
}
