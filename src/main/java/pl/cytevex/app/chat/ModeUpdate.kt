package pl.cytevex.app.chat

internal class ModeUpdate(private val mode: String) : (MobileChatUserSettings) -> MobileChatUserSettings {
    /**
     * Only defaultNotificationMode is passed to copy; no other field is named here.
     */
    override fun invoke(it: MobileChatUserSettings): MobileChatUserSettings = it.copy(defaultNotificationMode = mode)
}
