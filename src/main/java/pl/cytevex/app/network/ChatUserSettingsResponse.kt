/*
 * Holds a user's chat preferences: the notification mode as a string, the text scale as an
 * integer, and on/off flags for the rest.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen emits no adapter because generateAdapter is false, so another adapter factory must
 * parse it.
 */
@JsonClass(generateAdapter = false)
data class ChatUserSettingsResponse(
    val defaultNotificationMode: String,
    val soundEnabled: Boolean,
    val previewEnabled: Boolean,
    val autoDownloadImages: Boolean,
    val autoDownloadFiles: Boolean,
    val openFilesExternally: Boolean,
    val textScale: Int,
    val reactionShortcutsEnabled: Boolean,
    val readReceiptsEnabled: Boolean,
)
