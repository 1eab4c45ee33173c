/*
 * Returns an edit handler that keeps the first 500 characters and clears any error on every
 * change.
 */
package pl.cytevex.app

import androidx.compose.runtime.MutableState

object ReasonChangeHandler {
    operator fun invoke(reason: MutableState<String>, error: MutableState<String?>): (String) -> Unit = {
        reason.value = it.take(500)
        error.value = null
    }
}
