/*
 * Each call to invoke supplies a new Compose mutable Boolean state that starts false.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ProjectsContentCreateState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
