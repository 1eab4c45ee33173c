/*
 * Sends the Boolean to updateUserSettings inside SoundsUpdate, which sets soundEnabled.
 */
package pl.cytevex.app.chat

internal class SoundsChange(
    private val viewModel: ChatViewModel,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        viewModel.updateUserSettings(SoundsUpdate(it))
    }
}
