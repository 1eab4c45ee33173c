/*
 * Singleton factory that returns a new string state, starting empty, on each call.
 */
package pl.cytevex.app.tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ToState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
