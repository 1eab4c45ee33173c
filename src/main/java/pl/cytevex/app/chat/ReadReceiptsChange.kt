/*
 * Wraps the Boolean in ReadReceiptsUpdate and hands it to updateUserSettings, targeting
 * readReceiptsEnabled.
 */
package pl.cytevex.app.chat

internal class ReadReceiptsChange(
    private val viewModel: ChatViewModel,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        viewModel.updateUserSettings(ReadReceiptsUpdate(it))
    }
}
