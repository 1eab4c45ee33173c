package pl.cytevex.app.chat

internal class VibrationUpdate(
    private val checked: Boolean,
) : (MobileChatUserSettings) -> MobileChatUserSettings {
    /**
     * Only vibration is passed to copy; other fields are not named here.
     */
    override fun invoke(it: MobileChatUserSettings): MobileChatUserSettings =
        it.copy(vibration = checked)
}
