/*
 * Sets the shared attachment-menu flag to true each time this action is invoked.
 */
package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState

internal class ShowAttachmentMenuAction(
    private val showAttachmentMenu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showAttachmentMenu.value = true
    }
}
