/*
 * Callback that closes the attachment menu before launching a picker for any image MIME type,
 * whose result arrives as a list of URIs.
 */
package pl.cytevex.app.chat

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

internal class PhotoPickerAction(
    private val photoLauncher: ManagedActivityResultLauncher<String, List<Uri>>,
    private val showAttachmentMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showAttachmentMenu.value = false
        photoLauncher.launch("image/*")
    }
}
