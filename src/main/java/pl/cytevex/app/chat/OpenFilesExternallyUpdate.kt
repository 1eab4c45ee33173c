package pl.cytevex.app.chat

internal class OpenFilesExternallyUpdate(
    private val checked: Boolean,
) : (MobileChatUserSettings) -> MobileChatUserSettings {
    /**
     * Only openFilesExternally is passed to copy; other fields are not named here.
     */
    override fun invoke(it: MobileChatUserSettings): MobileChatUserSettings =
        it.copy(openFilesExternally = checked)
}
