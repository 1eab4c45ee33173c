package pl.cytevex.app.chat

internal class AutoDownloadImagesChange(
    private val viewModel: ChatViewModel,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Wraps the new state in AutoDownloadImagesUpdate before handing it to viewModel.
        viewModel.updateUserSettings(AutoDownloadImagesUpdate(it))
    }
}
