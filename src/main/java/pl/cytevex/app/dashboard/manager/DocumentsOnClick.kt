/*
 * Click handler, usable as a plain () -> Unit, that sets the shared dialog state to "documents".
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.runtime.MutableState

class DocumentsOnClick(
    private val dialog: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        dialog.value = "documents"
    }
}
