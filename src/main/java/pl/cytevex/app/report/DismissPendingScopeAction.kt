/*
 * Builds a callback that drops the pending scope by setting it to null.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

fun dismissPendingScopeAction(pendingScope: MutableState<String?>) = { pendingScope.value = null }
