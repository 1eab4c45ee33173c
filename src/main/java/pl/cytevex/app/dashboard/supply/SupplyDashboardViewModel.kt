package pl.cytevex.app.dashboard.supply

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.cytevex.app.network.PidgeyApi
import retrofit2.Response

class SupplyDashboardViewModel @Inject constructor(
    private val api: PidgeyApi,
) : ViewModel() {

    private var refreshStarted = false

    private val _state = MutableStateFlow(SupplyDashboardUiState())
    val state: StateFlow<SupplyDashboardUiState> = _state.asStateFlow()

    init {
        // Trigger initial load
        refresh()
    }

    /**
     * Reloads the supply data sources concurrently.
     *
     * Builds a per-source error map; a failing fetch adds its entry to the map while the other sources continue
     * to load.
     */
    fun refresh() {
        // Skips only while a refresh is running; refreshStarted lets the first call through even
        // if the initial state already reports loading.
        if (_state.value.loading && refreshStarted) return
        refreshStarted = true

        viewModelScope.launch {
            _state.value = _state.value.copy(loading = true, refreshing = true)

            // This map replaces the previous errors, so sources that now succeed lose their old
            // entry.
            val errors = mutableMapOf<String, String>()

            coroutineScope {
                val dashboardJob = async { fetch(errors, "dashboard") { api.supplyDashboard() } }
                val deliveriesJob = async { fetch(errors, "deliveries") { api.supplyDeliveries() } }
                val materialsJob = async { fetch(errors, "materials") { api.supplyMaterials() } }

                // All three requests are started before any await, so they run concurrently; fetch
                // turns failures into null, so one failing source does not cancel the others in
                // this scope.
                val dashboard = dashboardJob.await()
                val deliveries = deliveriesJob.await()
                val materials = materialsJob.await()

                // Sources that failed keep their previous values.
                _state.value = _state.value.let { current ->
                    current.copy(
                        loading = false,
                        refreshing = false,
                        dashboard = dashboard ?: current.dashboard,
                        orders = dashboard?.orders?.sortedBy { it.expectedDeliveryDate } ?: current.orders,
                        stock = dashboard?.stock?.sortedBy { it.availableQuantity } ?: current.stock,
                        deliveries = deliveries?.sortedBy { it.plannedAt } ?: current.deliveries,
                        materials = materials ?: current.materials,
                        errors = errors,
                    )
                }
            }
        }
    }

    /**
     * Fetches a single source via [call], returning the body or null on any failure. On failure: puts a Polish
     * message into [errors] under [name].
     */
    private suspend fun <T> fetch(
        errors: MutableMap<String, String>,
        name: String,
        call: suspend () -> Response<T>,
    ): T? = try {
        val r = call()
        // A successful response with no body, such as 204, counts as a failure and reports its
        // code.
        if (r.isSuccessful && r.body() != null) {
            r.body()
        } else {
            errors[name] = "Nie udało się pobrać danych (HTTP ${r.code()})."
            null
        }
    } catch (e: CancellationException) {
        // Cancellation must propagate; otherwise the Exception branch below would record a cleared
        // scope as a connection error.
        throw e
    } catch (e: Exception) {
        errors[name] = "Brak połączenia. Widoczne dane mogą być nieaktualne."
        null
    }
}
