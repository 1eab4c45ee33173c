/*
 * Loads the worker's warehouse context and runs worker actions through one runAction path:
 * accepting and creating handoffs, returning assets, and adding and removing catalog materials,
 * equipment and folders. Each public action passes runAction a success text and a suspend block
 * that calls the API and throws on a non-2xx response through requireDemandSuccess. After the
 * block, runAction always reloads the context, so every successful action ends with fresh data. It
 * maps any failure to a Polish user message through workerDemandErrorMessage. Results flow out
 * through one StateFlow of WorkerDemandState, and a flag stops a second action from starting while
 * one runs.
 */
package pl.cytevex.app.demand

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.cytevex.app.network.PidgeyApi
import pl.cytevex.app.network.WarehouseAssetReturnBody
import pl.cytevex.app.network.WorkerAssetHandoffBody
import pl.cytevex.app.network.WorkerCatalogAssetBody
import pl.cytevex.app.network.WorkerCatalogFolderBody
import pl.cytevex.app.network.WorkerCatalogMaterialBody
import retrofit2.Response

/**
 * Throws WorkerDemandApiFailure with the HTTP code when the response is not 2xx; otherwise it
 * returns the same response for chaining. contextRequest marks calls where
 * workerDemandErrorMessage treats 404, 405 or 501 as a server that lacks the integration.
 */
fun <T> Response<T>.requireDemandSuccess(
    contextRequest: Boolean = false
): Response<T> {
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
 * True only for an entry the current worker created that has no stock; an own entry that still has
 * stock gives false.
 */
fun canRemoveOwnEntry(
    createdByCurrentWorker: Boolean,
    hasStock: Boolean
): Boolean = createdByCurrentWorker && !hasStock

fun canEditWarehouseStock(): Boolean = false

/**
 * Branches are tested from the top down, so their order matters. For example, a 404 from the
 * context request gives the server-update text because that branch comes before the generic 404
 * branch. A 404 from an action gives the item-gone text. A 501 from an action falls through to the
 * 5xx text, and any other exception gets the generic text.
 */
fun workerDemandErrorMessage(error: Throwable): String = when {
    error is IOException ->
        "Brak połączenia z modułem Zaopatrzenie. Sprawdź internet i wybierz Odśwież."
    error is WorkerDemandApiFailure && error.status == 401 ->
        "Sesja wygasła. Zaloguj się ponownie, aby pobrać dane Zaopatrzenia."
    error is WorkerDemandApiFailure && error.status == 403 ->
        "Konto nie ma dostępu do Zaopatrzenia. Administrator musi sprawdzić uprawnienia pracownika."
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

class WorkerDemandViewModel @Inject constructor(
    private val api: PidgeyApi,
) : ViewModel() {
    private val _state = MutableStateFlow(WorkerDemandState())
    val state: StateFlow<WorkerDemandState> = _state.asStateFlow()
    /**
     * viewModelScope runs on the main dispatcher, so runAction and the finally block both touch
     * this guard on the main thread.
     */
    private var actionRunning = false

    /**
     * Starts the first context load at construction, so the screen gets data without an explicit
     * refresh call.
     */
    init {
        refresh()
    }

    // Nothing to do besides the context reload that runAction performs after every block
    fun refresh() = runAction(null) {}

    fun accept(handoffId: String) = runAction("Sprzęt został przyjęty na Twój stan.") {
        api.acceptWorkerAssetHandoff(handoffId).requireDemandSuccess()
    }

    fun returnToWarehouse(assetId: String) = runAction("Sprzęt został zdany do magazynu.") {
        api.returnOwnWarehouseAsset(
            assetId,
            WarehouseAssetReturnBody(notes = "Zwrot z aplikacji pracownika"),
        ).requireDemandSuccess()
    }

    fun transfer(assetId: String, targetEmployeeId: String) = runAction("Przekazanie oczekuje na przyjęcie przez pracownika.") {
        api.createWorkerAssetHandoff(
            assetId,
            WorkerAssetHandoffBody(targetEmployeeId, "Przekazanie z aplikacji pracownika"),
        ).requireDemandSuccess()
    }

    fun addMaterial(sku: String, name: String, unit: String, kind: String, category: String, folderId: String?) =
        runAction("Wpis materiałowy został dodany do katalogu.") {
            api.createWorkerCatalogMaterial(
                WorkerCatalogMaterialBody(sku, name, unit, kind, category.ifBlank { null }, folderId),
            ).requireDemandSuccess()
        }

    fun removeMaterial(id: String) = runAction("Twój wpis materiałowy został usunięty.") {
        api.deleteWorkerCatalogMaterial(id).requireDemandSuccess()
    }

    fun addEquipment(inventoryNumber: String, serialNumber: String, name: String, category: String, folderId: String?) =
        runAction("Sprzęt został dodany do Twojego konta.") {
            api.createWorkerCatalogAsset(
                WorkerCatalogAssetBody(
                    inventoryNumber = inventoryNumber,
                    serialNumber = serialNumber.ifBlank { null },
                    name = name,
                    category = category.ifBlank { null },
                    folderId = folderId,
                ),
            ).requireDemandSuccess()
        }

    fun removeEquipment(id: String) = runAction("Twój wpis sprzętowy został usunięty.") {
        api.deleteWorkerCatalogAsset(id).requireDemandSuccess()
    }

    fun addFolder(name: String, kind: String) = runAction("Folder został utworzony.") {
        api.createWorkerCatalogFolder(WorkerCatalogFolderBody(name, kind)).requireDemandSuccess()
    }

    fun removeFolder(id: String) = runAction("Pusty folder został usunięty.") {
        api.deleteWorkerCatalogFolder(id).requireDemandSuccess()
    }

    /**
     * A call made while another action is still running is dropped, not queued, and leaves the
     * state untouched. This also applies to refresh.
     */
    private fun runAction(success: String?, block: suspend () -> Unit) {
        if (actionRunning) return
        actionRunning = true
        // Clearing old messages and setting loading before launching updates the state before any
        // network call begins.
        _state.value = _state.value.copy(loading = true, message = null, error = null)
        viewModelScope.launch {
            try {
                block()
                // The success text is set before the reload, so a failed reload leaves both
                // message and error set.
                _state.value = _state.value.copy(message = success)
                val response = api.workerWarehouseContext().requireDemandSuccess(true)
                // A 2xx context response with no body throws IllegalArgumentException here, which
                // ends in the generic error text.
                _state.value = _state.value.copy(context = requireNotNull(response.body()))
            } catch (error: Exception) {
                // Cancellation, for example when viewModelScope is cancelled, is rethrown so the
                // coroutine stops instead of reporting an error.
                if (error is CancellationException) throw error
                _state.value = _state.value.copy(error = workerDemandErrorMessage(error))
            } finally {
                // This runs after success, failure and cancellation, so the guard is released and
                // loading ends in every case.
                actionRunning = false
                _state.value = _state.value.copy(loading = false)
            }
        }
    }
}
