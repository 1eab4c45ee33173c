package pl.cytevex.app.chat

/**
 * Mobile-owned user preferences.
 */
data class MobileChatUserSettings(
    val defaultNotificationMode: String = "ALL",
    val soundEnabled: Boolean = true,
    val previewEnabled: Boolean = true,
    val autoDownloadImages: Boolean = true,
    val autoDownloadFiles: Boolean = false,
    val openFilesExternally: Boolean = true,
    val textScale: Int = 100,
    val reactionShortcutsEnabled: Boolean = true,
    val readReceiptsEnabled: Boolean = true,
)
