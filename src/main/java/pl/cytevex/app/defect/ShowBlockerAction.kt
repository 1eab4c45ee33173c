/*
 * Click handler that shows the blocker by setting the shared state flag to true.
 */
package pl.cytevex.app.defect

import androidx.compose.runtime.MutableState

internal class ShowBlockerAction(private val showBlocker: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showBlocker.value = true
    }
}
