package pl.cytevex.app.finance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.cytevex.app.data.repositories.PidgeyRepository
import pl.cytevex.app.network.ApiCallException

@HiltViewModel
class WorkerFinanceViewModel
    @Inject
    constructor(
        private val repository: PidgeyRepository,
    ) : ViewModel() {
        private val _state = MutableStateFlow(WorkerFinanceUiState())
        val state: StateFlow<WorkerFinanceUiState> = _state.asStateFlow()
        private var refreshJob: Job? = null
        private var hasResumed = false

        init {
            refresh()
        }

        // The first resume is skipped because init has already started a load.
        fun refreshOnResume() {
            if (!hasResumed) {
                hasResumed = true
                return
            }
            refresh()
        }

        fun refresh() {
            // Cancelling the previous load keeps an older response from overwriting a newer one.
            refreshJob?.cancel()
            // Data already shown stays in place while the reload runs.
            _state.value = _state.value.copy(loading = true, error = null)
            refreshJob =
                viewModelScope.launch {
                // Cancellation is rethrown so a cancelled load writes no error state.
                runCatching { repository.workerFinance() }
                    .onSuccess { data -> _state.value = WorkerFinanceUiState(loading = false, data = data) }
                    .onFailure { error ->
                        if (error is CancellationException) throw error
                        _state.value =
                            _state.value.copy(
                                loading = false,
                                // Authorization failures clear previously loaded data.
                                data = if (error is ApiCallException && error.status in setOf(401, 403)) null else _state.value.data,
                                error = financeLoadError(error),
                            )
                    }
                }
        }
    }
