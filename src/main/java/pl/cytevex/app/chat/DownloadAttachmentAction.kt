/*
 * Opens a chat attachment in an external app. The view model's download call receives the
 * attachment and a callback. The callback turns the resulting file into a content URI and starts a
 * view intent typed with the attachment's MIME type.
 */
package pl.cytevex.app.chat

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.core.content.FileProvider

private class DownloadAttachmentAction(
    private val viewModel: ChatViewModel,
    private val context: Context,
    private val scope: LazyItemScope,
) : (MobileChatAttachment) -> Unit {
    override fun invoke(attachment: MobileChatAttachment) {
            viewModel.download(attachment) { file ->
                val uri = FileProvider.getUriForFile(context, "pl.cytevex.app.fileprovider", file)
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(uri, attachment.mimeType)
                    // The read grant lets the viewer open the content URI, and the new-task flag
                    // allows starting from a non-Activity context.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // A failure to launch is swallowed, for example when no app handles the MIME type.
                runCatching { context.startActivity(intent) }
            }
    }
}
