/*
 * Singleton factory that returns a new string state, starting empty, on every call.
 */
package pl.cytevex.app.tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AssigneeState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
