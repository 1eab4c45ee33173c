package pl.cytevex.app.chat

internal class AutoDownloadImagesUpdate(
    private val checked: Boolean,
) : (MobileChatUserSettings) -> MobileChatUserSettings {
    /**
     * Only autoDownloadImages is passed to copy; other fields are not named here.
     */
    override fun invoke(it: MobileChatUserSettings): MobileChatUserSettings =
        it.copy(autoDownloadImages = checked)
}
