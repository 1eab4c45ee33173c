package pl.cytevex.app.chat

internal class SoundsUpdate(
    private val checked: Boolean,
) : (MobileChatUserSettings) -> MobileChatUserSettings {
    /**
     * Only soundEnabled is passed to copy; other fields are not named here.
     */
    override fun invoke(it: MobileChatUserSettings): MobileChatUserSettings =
        it.copy(soundEnabled = checked)
}
