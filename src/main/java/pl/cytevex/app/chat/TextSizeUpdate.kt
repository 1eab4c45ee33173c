package pl.cytevex.app.chat

/**
 * Example: 17.9 gives 15, 20.0 stays 20, and NaN gives 0.
 */
internal class TextSizeUpdate(
    private val value: Float,
) : (MobileChatUserSettings) -> MobileChatUserSettings {
    // Truncates the slider value to a multiple of 5.
    override fun invoke(it: MobileChatUserSettings): MobileChatUserSettings =
        it.copy(textScale = (value / 5).toInt() * 5)
}
