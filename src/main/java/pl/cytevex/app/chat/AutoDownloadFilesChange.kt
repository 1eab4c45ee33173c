package pl.cytevex.app.chat

internal class AutoDownloadFilesChange(
    private val viewModel: ChatViewModel,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Wraps the new state in AutoDownloadFilesUpdate before handing it to viewModel.
        viewModel.updateUserSettings(AutoDownloadFilesUpdate(it))
    }
}
