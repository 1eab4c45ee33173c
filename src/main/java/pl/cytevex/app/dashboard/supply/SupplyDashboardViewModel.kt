package pl.cytevex.app.dashboard.supply

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.cytevex.app.network.PidgeyApi
import retrofit2.Response

class SupplyDashboardViewModel @Inject constructor(
    internal val api: PidgeyApi,
) : ViewModel() {

    private var refreshStarted = false

    internal val _state = MutableStateFlow(SupplyDashboardUiState())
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
    fun refresh(isRefresh: Boolean = true) {
        // Skips only while a refresh is running; refreshStarted lets the first call through even
        // if the initial state already reports loading.
        if (_state.value.loading && refreshStarted) return
        refreshStarted = true

        viewModelScope.launch {
            _state.value = _state.value.copy(loading = true, refreshing = isRefresh)

            // This map replaces the previous errors, so sources that now succeed lose their old
            // entry.
            val errors = mutableMapOf<String, String>()

            coroutineScope {
                // The nine sources load concurrently; one failing source does not cancel the
                // others in this scope.
                refreshDashboard(this@SupplyDashboardViewModel, errors)
            }
        }
    }

    /** A first load shows the skeleton; [isRefresh] also shows the pull-to-refresh indicator. */
    fun load(isRefresh: Boolean = false) = refresh(isRefresh)

    /**
     * Fetches a single source via [call], returning the body or null on any failure. On failure: puts a Polish
     * message into [errors] under [name].
     */
    internal suspend fun <T> fetch(
        errors: MutableMap<String, String>,
        name: String,
        call: suspend () -> Response<T>,
    ): T? = try {
        val response = call()
        // A successful response with no body, such as 204, counts as a failure and reports its
        // code.
        if (response.isSuccessful && response.body() != null) {
            response.body()
        } else {
            errors[name] = "Nie udało się pobrać danych (HTTP ${response.code()})."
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
