package pl.cytevex.app.chat

internal class ReactionShortcutsUpdate(
    private val checked: Boolean,
) : (MobileChatUserSettings) -> MobileChatUserSettings {
    /**
     * Only reactionShortcutsEnabled is passed to copy; other fields are not named here.
     */
    override fun invoke(it: MobileChatUserSettings): MobileChatUserSettings =
        it.copy(reactionShortcutsEnabled = checked)
}
