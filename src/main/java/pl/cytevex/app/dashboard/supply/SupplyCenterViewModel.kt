/*
 * Backs a supply and warehouse screen by keeping one SupplyCenterState in a StateFlow, loading it
 * from PidgeyApi and sending create, status, asset and stocktake requests. Every write goes
 * through execute. It marks the state as loading, runs the request, then starts a full refresh and
 * shows the write's success text. The refresh clears the loading flag once its nine reads finish.
 * Scanning is separate: it checks the code locally and turns the HTTP outcome into a message
 * without touching stored lists. Stock movements reuse one idempotency key for each identical
 * request until startNewMovement clears the keys.
 */
package pl.cytevex.app.dashboard.supply

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.OffsetDateTime
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.cytevex.app.network.DeliveryBody
import pl.cytevex.app.network.MaterialBody
import pl.cytevex.app.network.PidgeyApi
import pl.cytevex.app.network.StockMovementBody
import pl.cytevex.app.network.SupplyOrderBody
import pl.cytevex.app.network.SupplyOrderItemBody
import pl.cytevex.app.network.SupplyStatusBody
import pl.cytevex.app.network.WarehouseAssetBody
import pl.cytevex.app.network.WarehouseAssetReturnBody
import pl.cytevex.app.network.WarehouseStocktakeBody
import pl.cytevex.app.network.WarehouseStocktakeCountBody

class SupplyCenterViewModel @Inject constructor(
    private val api: PidgeyApi
) : ViewModel() {

    /**
     * Single source of screen state; every method replaces it with a modified copy instead of
     * changing it in place.
     */
    private val _state = MutableStateFlow(SupplyCenterState())
    val state: StateFlow<SupplyCenterState> = _state.asStateFlow()
    /**
     * Idempotency keys for stock movements, looked up by request body and kept across calls; only
     * startNewMovement empties the map.
     */
    private val movementKeys = mutableMapOf<StockMovementBody, String>()

    init {
        // Loads everything when the view model is created; execute sets loading before the first
        // request goes out.
        refresh()
    }

    /**
     * Reuses execute with the refresh text; execute checks for that exact string to tell a refresh
     * from a write.
     */
    fun refresh() {
        execute("Dane zostały odświeżone.") {
            val materials = api.supplyMaterials()
            val orders = api.supplyOrders()
            val deliveries = api.supplyDeliveries()
            val movements = api.stockMovements()
            val dashboard = api.warehouseDashboard()
            val warehouses = api.warehouses()
            val stock = api.warehouseStock()
            val assets = api.warehouseAssets()
            val stocktakes = api.warehouseStocktakes()

            // The nine reads run one after another, not in parallel. If any response is
            // unsuccessful, check throws, execute reports the failure and no list is replaced, so
            // the screen keeps its previous data.
            check(
                materials.isSuccessful &&
                    orders.isSuccessful &&
                    deliveries.isSuccessful &&
                    movements.isSuccessful &&
                    dashboard.isSuccessful &&
                    warehouses.isSuccessful &&
                    stock.isSuccessful &&
                    assets.isSuccessful &&
                    stocktakes.isSuccessful
            )

            // A successful response with no body becomes an empty list; only the dashboard stays
            // nullable.
            _state.value = _state.value.copy(
                loading = false,
                materials = materials.body().orEmpty(),
                orders = orders.body().orEmpty(),
                deliveries = deliveries.body().orEmpty(),
                movements = movements.body().orEmpty(),
                warehouseDashboard = dashboard.body(),
                warehouses = warehouses.body().orEmpty(),
                warehouseStock = stock.body().orEmpty(),
                assets = assets.body().orEmpty(),
                stocktakes = stocktakes.body().orEmpty()
            )
        }
    }

    fun createMaterial(sku: String, name: String, unit: String, stock: Double, minimum: Double, location: String) {
        execute("Materiał został dodany.") {
            // A blank location is sent as null, not as an empty string; stock figures are passed
            // unchanged.
            val body = MaterialBody(
                sku = sku,
                name = name,
                unit = unit,
                currentStock = stock,
                minimumStock = minimum,
                warehouseLocation = location.takeIf { it.isNotBlank() }
            )
            val response = api.createMaterial(body)
            check(response.isSuccessful)
        }
    }

    fun createOrder(number: String, supplier: String, materialId: String, quantity: Double, expected: String) {
        execute("Zamówienie zostało utworzone.") {
            // Each order created here carries exactly one item line; a blank expected date is sent
            // as null.
            val body = SupplyOrderBody(
                orderNumber = number,
                supplierName = supplier,
                expectedDeliveryDate = expected.takeIf { it.isNotBlank() },
                items = listOf(SupplyOrderItemBody(materialId, quantity))
            )
            val response = api.createSupplyOrder(body)
            check(response.isSuccessful)
        }
    }

    fun createDelivery(orderId: String?, number: String, supplier: String, plannedAt: String) {
        execute("Dostawa została zaplanowana.") {
            // A blank plannedAt falls back to the device's current time, written as ISO-8601 text
            // with the local offset.
            val body = DeliveryBody(
                orderId = orderId,
                deliveryNumber = number,
                supplierName = supplier,
                plannedAt = plannedAt.ifBlank { OffsetDateTime.now().toString() },
                null,
                null
            )
            val response = api.createSupplyDelivery(body)
            check(response.isSuccessful)
        }
    }

    fun createMovement(
        materialId: String,
        deliveryId: String?,
        type: String,
        quantity: Double,
        reference: String,
        notes: String,
        unitCost: Double?
    ) {
        execute("Ruch magazynowy został zapisany.") {
            val body = StockMovementBody(
                materialId = materialId,
                deliveryId = deliveryId,
                movementType = type,
                quantity = quantity,
                referenceNumber = reference.takeIf { it.isNotBlank() },
                notes = notes.takeIf { it.isNotBlank() },
                unitCost = unitCost
            )
            // An equal body gets the earlier key back. If a first attempt fails and the same
            // values are sent again, the server sees the same key. Changing any field, for example
            // quantity 5.0 to 6.0, builds a different body and so a new key.
            val idempotencyKey = movementKeys.getOrPut(body) { UUID.randomUUID().toString() }
            val response = api.createStockMovement(idempotencyKey, body)
            check(response.isSuccessful)
        }
    }

    fun startNewMovement() {
        // Ignored while a request is running, so the key of an in-flight movement is not dropped
        // before that movement completes.
        if (!_state.value.loading) {
            movementKeys.clear()
            _state.value = _state.value.copy(message = null)
        }
    }

    fun changeOrderStatus(id: String, status: String) {
        execute("Status zamówienia został zmieniony.") {
            val response = api.supplyOrderStatus(id, SupplyStatusBody(status))
            check(response.isSuccessful)
        }
    }

    fun changeDeliveryStatus(id: String, status: String) {
        execute("Status dostawy został zmieniony.") {
            val response = api.supplyDeliveryStatus(id, SupplyStatusBody(status))
            check(response.isSuccessful)
        }
    }

    fun createAsset(inventoryNumber: String, serialNumber: String, name: String, category: String, manufacturer: String, model: String) {
        execute("Mienie dodano do ewidencji.") {
            // Blank optional fields become null; the inventory number and name are sent as given.
            val response = api.createWarehouseAsset(WarehouseAssetBody(inventoryNumber, serialNumber.ifBlank { null }, name, category.ifBlank { null }, manufacturer.ifBlank { null }, model.ifBlank { null }))
            check(response.isSuccessful)
        }
    }

    fun returnAsset(id: String) {
        execute("Zwrot mienia potwierdzono.") {
            val response = api.returnWarehouseAsset(id, WarehouseAssetReturnBody(notes = "Zwrot potwierdzony w aplikacji mobilnej"))
            check(response.isSuccessful)
        }
    }

    fun startStocktake(warehouseId: String) {
        execute("Inwentaryzacja rozpoczeta.") {
            val response = api.createWarehouseStocktake(WarehouseStocktakeBody(warehouseId, "Rozpoczeto w aplikacji mobilnej"))
            check(response.isSuccessful)
        }
    }

    fun countStocktake(stocktakeId: String, lineId: String, quantity: Double, expected: Double) {
        execute("Pozycja zostala policzona.") {
            // A discrepancy note is attached only when the count differs from the expected value
            // under exact Double comparison. Counting 5.0 against 5.0 sends null, and counting 4.0
            // against 5.0 sends the note.
            val response = api.countWarehouseStocktake(stocktakeId, lineId, WarehouseStocktakeCountBody(quantity, if (quantity == expected) null else "Roznica z liczenia mobilnego"))
            check(response.isSuccessful)
        }
    }

    fun submitStocktake(id: String) {
        execute("Inwentaryzacja oczekuje na zatwierdzenie.") {
            val response = api.submitWarehouseStocktake(id)
            check(response.isSuccessful)
        }
    }

    fun approveStocktake(id: String) {
        execute("Inwentaryzacja zostala zatwierdzona.") {
            val response = api.approveWarehouseStocktake(id)
            check(response.isSuccessful)
        }
    }

    fun scan(code: String) {
        // Does nothing while a load or write is running, so a scan never overlaps with execute.
        if (_state.value.loading) return
        val normalized = code.trim()
        // Supports explicit material SKU values only. URLs and malformed codes are never followed.
        if (normalized.isBlank() || normalized.length > 200 || normalized.contains("://")) {
            _state.value = _state.value.copy(
                scanned = null,
                message = "Nieobsługiwany kod. Wpisz SKU materiału; adresy internetowe nie są otwierane."
            )
            return
        }
        // Clears the previous preview first, so an old result is never shown next to the new
        // message.
        _state.value = _state.value.copy(loading = true, scanned = null, message = null)
        viewModelScope.launch {
            try {
                val response = api.scanMaterial(normalized)
                _state.value = _state.value.copy(
                    loading = false,
                    scanned = if (response.isSuccessful) response.body() else null,
                    message = when {
                        // A successful response with a null body skips this branch and lands in
                        // the generic one, showing its code, for example HTTP 204.
                        response.isSuccessful && response.body() != null ->
                            "Kod rozpoznany. Podgląd nie zmienia stanu magazynowego."
                        response.code() == 403 -> "Nie masz uprawnień do tego materiału."
                        response.code() == 401 -> "Sesja wygasła. Zaloguj się ponownie."
                        response.code() == 404 -> "Nieznany kod materiału. Sprawdź SKU."
                        response.code() == 400 -> "Nieobsługiwany format kodu. Wpisz SKU materiału."
                        else -> "Nie udało się odczytać materiału (HTTP ${response.code()})."
                    }
                )
            } catch (error: CancellationException) {
                // Rethrown so the coroutine stops when its scope is cancelled instead of writing a
                // connection error.
                throw error
            } catch (_: Exception) {
                // Covers failures thrown by the call itself, such as I/O or parsing errors; HTTP
                // error codes are handled above.
                _state.value = _state.value.copy(
                    loading = false,
                    message = "Brak połączenia z serwerem. Spróbuj ponownie."
                )
            }
        }
    }

    /**
     * Every request method goes through here. The action reports failure by throwing, usually from
     * check on an unsuccessful response.
     */
    private fun execute(success: String, action: suspend () -> Unit) {
        // Undispatched, so a follow-up refresh clears the message before the success text is set,
        // even when this runs inside another coroutine's resumption.
        viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) {
            _state.value = _state.value.copy(loading = true, message = null)
            try {
                action()
                // A refresh does not start another refresh, which would otherwise loop forever. If
                // refresh passes a different text, each refresh would start a new one.
                if (success != "Dane zostały odświeżone.") {
                    refresh()
                    // The follow-up refresh clears the loading flag when it finishes.
                    _state.value = _state.value.copy(message = success)
                } else {
                    _state.value = _state.value.copy(loading = false)
                }
            } catch (_: Exception) {
                // Any failure ends with this generic text. That includes a failed follow-up
                // refresh, whose text replaces a success message already shown.
                _state.value = _state.value.copy(loading = false, message = "Operacja nie powiodła się.")
            }
        }
    }
}
