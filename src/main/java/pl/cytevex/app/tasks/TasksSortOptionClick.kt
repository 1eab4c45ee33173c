/*
 * Click handler for one sort option: it stores its key as the current sort and sets the sorting
 * flag to false.
 */
package pl.cytevex.app.tasks

import androidx.compose.runtime.MutableState

internal class TasksSortOptionClick(
    private val key: String,
    private val sort: MutableState<String>,
    private val sorting: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        sort.value = key
        sorting.value = false
    }
}
