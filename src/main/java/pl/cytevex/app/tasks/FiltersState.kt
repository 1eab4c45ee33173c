/*
 * Singleton factory that returns a new Boolean state, starting false, on every call.
 */
package pl.cytevex.app.tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FiltersState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
