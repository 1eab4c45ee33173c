@file:JvmName("WorkerFinanceViewModelKt")

package pl.cytevex.app.finance

import com.squareup.moshi.JsonDataException
import java.io.IOException
import pl.cytevex.app.network.ApiCallException

/**
 * Order matters: 401 wins over any apiCode, and the employee-profile codes are checked before the
 * generic 403 text, whatever their status.
 */
fun financeLoadError(error: Throwable): String =
    when (error) {
        is ApiCallException ->
            when {
                error.status == 401 -> "Sesja wygasła. Zaloguj się ponownie, aby pobrać rozliczenia."
                error.apiCode in setOf("EMPLOYEE_NOT_FOUND", "ACTIVE_EMPLOYEE_REQUIRED") ->
                    "Konto nie ma aktywnego profilu pracownika w tej organizacji. Poproś administratora o sprawdzenie przypisania."
                error.status == 403 ->
                    "Brak uprawnień do własnych rozliczeń. Poproś administratora organizacji o sprawdzenie dostępu."
                // Statuses below 500 that match nothing above fall through to the generic text
                // with the HTTP code.
                error.status >= 500 -> "Serwer nie może teraz pobrać rozliczeń. Spróbuj ponownie za chwilę."
                else -> "Nie udało się pobrać rozliczeń (HTTP ${error.status}). Spróbuj ponownie."
            }
        is JsonDataException ->
            "Serwer zwrócił rozliczenia w niezgodnym formacie. Zgłoś błąd obsłudze Pidgey."
        is IOException ->
            "Nie udało się połączyć z platformą. Sprawdź połączenie i spróbuj ponownie."
        else ->
            "Nie udało się odczytać rozliczeń. Spróbuj ponownie; jeśli problem się powtórzy, zgłoś go obsłudze Pidgey."
    }
