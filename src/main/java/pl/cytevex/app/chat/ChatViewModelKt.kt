@file:JvmName("ChatViewModelKt")

package pl.cytevex.app.chat

import com.squareup.moshi.JsonEncodingException
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

internal fun chatConnectionLabel(error: Throwable): String = with(error) { when {
    this is HttpException && code() == 401 -> "Sesja wygasła"
    this is HttpException && code() == 403 -> "Brak dostępu do czatu"
    // JsonEncodingException is an IOException but signals unreadable data, not lost connectivity,
    // so it gets the generic label.
    this is IOException && this !is JsonEncodingException -> "Tryb offline"
    else -> "Synchronizacja niedostępna"
} }

internal fun chatSyncError(error: Throwable): String = with(error) { when {
    this is HttpException && code() == 401 ->
        "Sesja wygasła. Zaloguj się ponownie."
    this is HttpException && code() == 403 ->
        "Serwer odmówił dostępu do czatu. Sprawdź uprawnienia konta u administratora."
    this is HttpException && code() == 404 ->
        "Ta rozmowa nie jest już dostępna. Odśwież listę rozmów."
    this is HttpException && code() == 429 ->
        "Zbyt wiele zapytań. Czat spróbuje połączyć się ponownie."
    // Any other status shows its code, e.g. "(500)".
    this is HttpException -> "Serwer czatu zwrócił błąd (${code()}). Spróbuj ponownie."
    this is IOException && this !is JsonEncodingException ->
        "Brak połączenia. Wyświetlam ostatni znany stan."
    else -> "Nie udało się odczytać danych czatu. Spróbuj ponownie."
} }

/**
 * True for the failures that the chat itself recovers from, so the same request can be sent again
 * later: a lost connection and a rate limit (429).
 */
internal fun Throwable.replayable(): Boolean =
    (this is IOException && this !is JsonEncodingException) || (this is HttpException && code() == 429)

/**
 * Reloads the messages of the conversation being watched, silently, while it is the selected one.
 */
internal fun refreshVisibleMessages(conversationId: String?, viewModel: ChatViewModel) {
    if (conversationId != null && viewModel._state.value.selected?.id == conversationId) {
        viewModel.loadMessages(conversationId, silent = true)
    }
}

/** Retry policy of the chat event stream: always reconnects, after retryBackoff's delay. */
internal fun observeUpdatesRetry(viewModel: ChatViewModel): suspend FlowCollector<ChatRealtimeChange>.(Throwable, Long) -> Boolean =
    { cause, attempt -> viewModel.retryBackoff(this, cause, attempt) }
