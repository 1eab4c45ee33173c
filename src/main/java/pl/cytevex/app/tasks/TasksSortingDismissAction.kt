/*
 * Dismiss handler that sets the shared sorting flag to false, as the sorting button click does.
 */
package pl.cytevex.app.tasks

import androidx.compose.runtime.MutableState

internal class TasksSortingDismissAction(private val sorting: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        sorting.value = false
    }
}
