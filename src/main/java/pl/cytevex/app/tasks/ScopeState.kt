/*
 * Singleton factory that returns a new string state, starting as "all", on every call.
 */
package pl.cytevex.app.tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ScopeState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("all")
}
