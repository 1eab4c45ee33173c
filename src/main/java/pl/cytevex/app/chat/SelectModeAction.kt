/*
 * Applies the captured mode string as defaultNotificationMode through a ModeUpdate on each call.
 */
package pl.cytevex.app.chat

internal class SelectModeAction(
    private val viewModel: ChatViewModel,
    private val mode: String,
) : () -> Unit {
    override fun invoke() {
        viewModel.updateUserSettings(ModeUpdate(mode))
    }
}
