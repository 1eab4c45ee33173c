/*
 * Singleton factory that returns a new nullable string state, starting as "documents", on every
 * call.
 */
package pl.cytevex.app.tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ResourceTypeState : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> = mutableStateOf("documents")
}
