/*
 * Maps the rejection outcome: success calls onReturned, and failure stores a retry message in the
 * error state.
 */
package pl.cytevex.app

import androidx.compose.runtime.MutableState

object ReturnResultHandler {
    operator fun invoke(onReturned: () -> Unit, error: MutableState<String?>): (Boolean) -> Unit = { ok ->
        if (ok) onReturned() else error.value = "Nie udało się zwrócić raportu. Sprawdź połączenie i spróbuj ponownie."
    }
}
