package pl.cytevex.app.chat

internal class VibrationChange(
    private val viewModel: ChatViewModel,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // Wraps the new state in VibrationUpdate before handing it to viewModel.
        viewModel.updateUserSettings(VibrationUpdate(it))
    }
}
