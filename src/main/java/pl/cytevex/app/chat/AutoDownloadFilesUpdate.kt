package pl.cytevex.app.chat

internal class AutoDownloadFilesUpdate(
    private val checked: Boolean,
) : (MobileChatUserSettings) -> MobileChatUserSettings {
    /**
     * Only autoDownloadFiles is passed to copy; other fields are not named here.
     */
    override fun invoke(it: MobileChatUserSettings): MobileChatUserSettings =
        it.copy(autoDownloadFiles = checked)
}
