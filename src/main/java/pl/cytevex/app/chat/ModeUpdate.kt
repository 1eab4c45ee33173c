package pl.cytevex.app.chat

internal class ModeUpdate(private val mode: String) : (MobileChatUserSettings) -> MobileChatUserSettings {
    /**
     * Only mode is passed to copy; no other field is named here.
     */
    override fun invoke(it: MobileChatUserSettings): MobileChatUserSettings = it.copy(mode = mode)
}
