/*
 * A no-argument callback that sets the shared preview photo state to null when invoked.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

private class ClearPreviewPhotoAction(
    private val previewPhoto: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        previewPhoto.value = null
    }
}
