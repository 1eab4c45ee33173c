/*
 * Every invoke creates a separate Compose mutable Boolean state initialised to false.
 */
package pl.cytevex.app.projects

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ProjectsContentInitialExpansionAppliedState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
