/*
 * Builds a callback that passes a non-null pending scope to onScope, then clears it.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

fun confirmPendingScopeAction(onScope: (String) -> Unit, pendingScope: MutableState<String?>) = {
    pendingScope.value?.let(onScope)
    pendingScope.value = null
}
