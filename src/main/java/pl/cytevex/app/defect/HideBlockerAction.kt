/*
 * Click handler that hides the blocker by setting the shared state flag to false.
 */
package pl.cytevex.app.defect

import androidx.compose.runtime.MutableState

internal class HideBlockerAction(private val showBlocker: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showBlocker.value = false
    }
}
