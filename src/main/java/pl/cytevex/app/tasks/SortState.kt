/*
 * Singleton factory that returns a new string state, starting as "default", on every call.
 */
package pl.cytevex.app.tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SortState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("default")
}
