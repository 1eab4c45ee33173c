/*
 * Action that stores its photo URI into the shared preview state when invoked.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

private class PreviewPhotoAction(
    private val uri: String,
    private val previewPhotoState: MutableState<String?>
) : () -> Unit {
    override operator fun invoke() {
        previewPhotoState.value = uri
    }
}
