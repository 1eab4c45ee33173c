/*
 * Writes upload percentages into state only while its request is still active, ignoring callbacks
 * from replaced sends.
 */
package pl.cytevex.app.chat

internal class ChatTransmitProgress(private val viewModel: ChatViewModel, private val requestId: String) : (Int) -> Unit {
    override fun invoke(percent: Int) {
        if (viewModel.activeRequestId == requestId) {
            viewModel._state.value = viewModel._state.value.copy(uploadProgress = percent)
        }
    }
}
