package pl.cytevex.app.viewmodels

import java.io.IOException

import pl.cytevex.app.network.ApiCallException
import pl.cytevex.app.network.ReportWorkSegmentsException
import pl.cytevex.app.tasks.TaskQuantitiesException

/**
 * Maps a submission failure to a user-facing message. Branches match in order, so specific
 * exception types must stay above IOException. An API error with a blank message falls back to its
 * HTTP status.
 */
fun reportSubmissionFailureMessage(error: Throwable): String = when (error) {
    is ApiCallException -> when (error.apiCode) {
        "WORK_SCOPE_NOT_IN_PROJECT", "WORK_SCOPE_REQUIRED" ->
            "Projekt nie ma aktywnego zakresu „Prace podczas godzin”. Odśwież dane projektu i ponów wysyłanie."
        "CHECKLIST_INCOMPLETE" ->
            "Platforma wymaga potwierdzenia dokumentacji zdjęciowej. Zaznacz czwarty punkt tylko jeśli możesz zgodnie z prawdą potwierdzić kompletność zdjęć (jeśli dotyczy); w przeciwnym razie zachowaj szkic."
        else -> error.message?.takeIf(String::isNotBlank)
            ?: "Serwer odrzucił raport (HTTP ${error.status})."
    }
    is ReportWorkSegmentsException, is TaskQuantitiesException ->
        error.message.orEmpty()
    is IOException ->
        "Brak połączenia. Formularz pozostał otwarty — sprawdź internet i ponów wysyłanie."
    else ->
        "Nie udało się wysłać raportu. Formularz pozostał otwarty — spróbuj ponownie."
}
