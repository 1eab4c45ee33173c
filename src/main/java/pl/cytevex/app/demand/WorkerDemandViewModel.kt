package pl.cytevex.app.demand

import java.io.IOException

import retrofit2.Response

fun <T> Response<T>.requireDemandSuccess(
    contextRequest: Boolean = false
): Response<T> {
    // Any status outside 2xx throws, and contextRequest travels with it to choose the message.
    if (!isSuccessful) throw WorkerDemandApiFailure(code(), contextRequest)
    return this
}

fun workerDemandSections(): List<WorkerDemandSection> = listOf(
    WorkerDemandSection.STOCK,
    WorkerDemandSection.MY_EQUIPMENT,
    WorkerDemandSection.RECEIPTS,
    WorkerDemandSection.CATALOG,
    WorkerDemandSection.ORDERS
)

/**
 * Removable only when the current worker created it and it holds no stock.
 */
fun canRemoveOwnEntry(
    createdByCurrentWorker: Boolean,
    hasStock: Boolean
): Boolean = createdByCurrentWorker && !hasStock

/**
 * Always false, so warehouse stock is never editable here.
 */
fun canEditWarehouseStock(): Boolean = false

fun workerDemandErrorMessage(error: Throwable): String = when {
    error is IOException ->
        "Brak połączenia z modułem Zaopatrzenie. Sprawdź internet i wybierz Odśwież."
    error is WorkerDemandApiFailure && error.status == 401 ->
        "Sesja wygasła. Zaloguj się ponownie, aby pobrać dane Zaopatrzenia."
    error is WorkerDemandApiFailure && error.status == 403 ->
        "Konto nie ma dostępu do Zaopatrzenia. Administrator musi sprawdzić uprawnienia pracownika."
    // Must stay above the plain 404 branch, or a 404 on a context request gets the generic text.
    error is WorkerDemandApiFailure &&
        error.contextRequest &&
        setOf(404, 405, 501).contains(error.status) ->
        "Integracja Zapotrzebowania z Zaopatrzeniem nie jest jeszcze dostępna na serwerze. Wymagana jest aktualizacja platformy."
    error is WorkerDemandApiFailure && error.status == 404 ->
        "Pozycja nie jest już dostępna. Odśwież dane."
    error is WorkerDemandApiFailure && error.status == 409 ->
        "Stan pozycji zmienił się. Odśwież dane przed ponowną operacją."
    error is WorkerDemandApiFailure && error.status >= 500 ->
        "Zaopatrzenie jest chwilowo niedostępne. Spróbuj odświeżyć za chwilę."
    else -> "Nie udało się pobrać lub zapisać danych Zaopatrzenia. Odśwież dane i spróbuj ponownie."
}
