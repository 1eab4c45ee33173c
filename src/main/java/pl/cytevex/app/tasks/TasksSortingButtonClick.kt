/*
 * Click handler that only sets the shared sorting flag to false.
 */
package pl.cytevex.app.tasks

import androidx.compose.runtime.MutableState

internal class TasksSortingButtonClick(private val sorting: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        sorting.value = false
    }
}
