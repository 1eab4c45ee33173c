/*
 * Each call returns a new MutableState flag that starts at false, so callers never share one flag.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object InitialFormOpenedState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
