/*
 * Click handler that clears the selected task first, then passes its stored id to onWork.
 */
package pl.cytevex.app.tasks

import androidx.compose.runtime.MutableState

internal class TasksProjectWorkClick(private val onWork: (String) -> Unit, private val id: String, private val selected: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        selected.value = null
        onWork.invoke(this.id)
    }
}
