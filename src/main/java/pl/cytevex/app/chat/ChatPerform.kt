package pl.cytevex.app.chat

import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Runs one action at a time, showing progress and mapping failures to a user message.
internal fun CoroutineScope.perform(busy: MutableState<Boolean>, error: MutableState<String?>, action: suspend () -> Unit) {
    // A second tap while an action runs is ignored, not queued. The flag is set before the
    // coroutine starts, so two taps in the same frame still start only one action.
    if (busy.value) return
    busy.value = true
    error.value = null
    launch {
        try {
            action()
        } catch (throwable: Exception) {
            // Cancellation is rethrown so that leaving composition, which cancels this scope,
            // is not shown as an error. Every other Exception becomes a user message chosen by
            // matching text in the exception message.
            if (throwable is CancellationException) throw throwable
            error.value = when {
                throwable.message?.contains("HTTP_403") == true -> "Brak uprawnień do tej operacji."
                throwable.message?.contains("HTTP_404") == true -> "Nie znaleziono dostępnego użytkownika lub projektu."
                else -> "Nie udało się wykonać operacji. Sprawdź dane i połączenie."
            }
        } finally {
            // Cleared on success, failure and cancellation alike, so the controls are always
            // enabled again.
            busy.value = false
        }
    }
}
