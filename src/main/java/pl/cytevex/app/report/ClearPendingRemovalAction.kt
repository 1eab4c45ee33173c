/*
 * Builds a callback that, when run, sets the pending removal state to null.
 */
package pl.cytevex.app.report

import androidx.compose.runtime.MutableState

fun clearPendingRemovalAction(pendingRemoval: MutableState<Int?>) = { pendingRemoval.value = null }
