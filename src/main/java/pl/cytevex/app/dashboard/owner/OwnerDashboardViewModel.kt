package pl.cytevex.app.dashboard.owner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.cytevex.app.network.PidgeyApi

class OwnerDashboardViewModel @Inject constructor(
    private val api: PidgeyApi,
) : ViewModel() {
    private val _state = MutableStateFlow(OwnerDashboardUiState())
    val state: StateFlow<OwnerDashboardUiState> = _state.asStateFlow()

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            // Clears any earlier error but keeps the last loaded data on screen while the new
            // requests run.
            _state.value = _state.value.copy(loading = true, error = null)
            runCatching {
                // Both requests start before either is awaited, so they run concurrently. A
                // missing body becomes an exception and takes the failure path; coroutineScope
                // rethrows a failed request here instead of failing the launching coroutine.
                coroutineScope {
                    val me = async { api.me().body() ?: error("Brak profilu użytkownika") }
                    val dash = async { api.ownerDashboard().body() ?: error("Brak danych dashboardu") }
                    me.await() to dash.await()
                }
            }.onSuccess { (me, dash) ->
                _state.value = OwnerDashboardUiState(
                    loading = false,
                    ownerName = me.displayName,
                    data = dash,
                )
            }.onFailure {
                // Earlier ownerName and data are kept, so a failed refresh shows the error
                // beside the old data.
                _state.value = _state.value.copy(loading = false, error = "Nie udało się pobrać danych firmy.")
            }
        }
    }
}
