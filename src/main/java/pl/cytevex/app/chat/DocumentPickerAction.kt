/*
 * Callback that closes the attachment menu and then launches the document launcher, limited to the
 * PDF MIME type, whose result is a list of URIs.
 */
package pl.cytevex.app.chat

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

internal class DocumentPickerAction(
    private val documentLauncher: ManagedActivityResultLauncher<Array<String>, List<Uri>>,
    private val showAttachmentMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showAttachmentMenu.value = false
        documentLauncher.launch(arrayOf("application/pdf"))
    }
}
