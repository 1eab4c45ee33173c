/*
 * Callback that sets the shared folder-removal confirmation flag to true when invoked.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState

internal class CatalogConfirmFolderRemovalAction(
    private val confirm: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        confirm.value = true
    }
}
