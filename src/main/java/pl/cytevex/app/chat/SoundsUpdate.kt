package pl.cytevex.app.chat

internal class SoundsUpdate(
    private val checked: Boolean,
) : (MobileChatUserSettings) -> MobileChatUserSettings {
    /**
     * Only sounds is passed to copy; other fields are not named here.
     */
    override fun invoke(it: MobileChatUserSettings): MobileChatUserSettings =
        it.copy(sounds = checked)
}
