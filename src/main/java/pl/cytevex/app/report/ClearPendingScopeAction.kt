/*
 * Builds a callback that resets the pending scope state to null when run.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

fun clearPendingScopeAction(pendingScope: MutableState<String?>) = { pendingScope.value = null }
