package pl.cytevex.app.chat

internal class PreviewsUpdate(
    private val checked: Boolean,
) : (MobileChatUserSettings) -> MobileChatUserSettings {
    /**
     * Only previewEnabled is passed to copy; other fields are not named here.
     */
    override fun invoke(it: MobileChatUserSettings): MobileChatUserSettings =
        it.copy(previewEnabled = checked)
}
