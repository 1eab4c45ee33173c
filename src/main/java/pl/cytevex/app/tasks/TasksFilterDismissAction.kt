/*
 * Sets the shared filters flag to false when invoked and leaves every filter value unchanged.
 */
package pl.cytevex.app.tasks

import androidx.compose.runtime.MutableState

internal class TasksFilterDismissAction(private val filters: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        filters.value = false
    }
}
