/*
 * Loads the office dashboard from PidgeyApi and publishes each stage as an OfficeDashboardUiState
 * through a read-only StateFlow. Construction starts the first fetch at once, and refresh may be
 * called again later, each call launching its own coroutine in viewModelScope.
 */
package pl.cytevex.app.dashboard.office

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.cytevex.app.network.PidgeyApi

class OfficeDashboardViewModel @Inject constructor(
    private val api: PidgeyApi,
) : ViewModel() {

    private val _state = MutableStateFlow(OfficeDashboardUiState())
    val state: StateFlow<OfficeDashboardUiState> = _state.asStateFlow()

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            // Keeps already loaded data visible while a reload runs and clears the previous error.
            _state.value = _state.value.copy(loading = true, error = null)
            try {
                val response = api.officeDashboard()
                val body = response.body()
                _state.value = if (response.isSuccessful && body != null) {
                    OfficeDashboardUiState(loading = false, data = body)
                } else {
                    // A non-success status or an empty body keeps the last good data and adds an
                    // error naming the HTTP code.
                    OfficeDashboardUiState(
                        loading = false,
                        data = _state.value.data,
                        error = "Nie udało się pobrać pulpitu (HTTP ${response.code()}).",
                    )
                }
            } catch (_: Exception) {
                // Any thrown exception also keeps prior data and reports a connection error.
                _state.value = OfficeDashboardUiState(
                    loading = false,
                    data = _state.value.data,
                    error = "Brak połączenia z serwerem.",
                )
            }
        }
    }
}
