/*
 * Singleton factory that returns a new nullable string state, starting null, on every call.
 */
package pl.cytevex.app.tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ResourceState : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> = mutableStateOf(null)
}
