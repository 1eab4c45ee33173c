package pl.cytevex.app.chat

internal class ReadReceiptsUpdate(
    private val checked: Boolean,
) : (MobileChatUserSettings) -> MobileChatUserSettings {
    /**
     * Only readReceiptsEnabled is passed to copy; other fields are not named here.
     */
    override fun invoke(it: MobileChatUserSettings): MobileChatUserSettings =
        it.copy(readReceiptsEnabled = checked)
}
