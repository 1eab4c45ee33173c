package pl.cytevex.app.chat

internal class NotificationsChange(
    private val viewModel: ChatViewModel,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Wraps the new state in NotificationsUpdate before handing it to viewModel.
        viewModel.updateUserSettings(NotificationsUpdate(it))
    }
}
