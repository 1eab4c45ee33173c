/*
 * Sends the slider value through TextSizeUpdate, so 17.9 gives textScale 15.
 */
package pl.cytevex.app.chat

internal class TextSizeChange(
    private val viewModel: ChatViewModel,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        viewModel.updateUserSettings(TextSizeUpdate(value))
    }
}
