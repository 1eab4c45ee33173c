/*
 * Creates a new mutable state that holds no pending scope, once for each call.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object PendingScopeStateInit : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> = mutableStateOf(null)
}
