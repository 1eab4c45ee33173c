/*
 * Passes the Boolean to the view model wrapped in PreviewsUpdate, setting previewEnabled.
 */
package pl.cytevex.app.chat

internal class PreviewsChange(
    private val viewModel: ChatViewModel,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        viewModel.updateUserSettings(PreviewsUpdate(it))
    }
}
