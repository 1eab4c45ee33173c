/*
 * Action that passes its stored index to the remove callback.
 */
package pl.cytevex.app.report

internal class RemovePhotoAction(
    private val onRemovePhoto: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override operator fun invoke() {
        onRemovePhoto(index)
    }
}
