/*
 * Exposes a MoreUiState through a read-only StateFlow and reloads it from MoreRepository at
 * creation and on every resume after the first. Each refresh cancels the running load, sets
 * loading with errors cleared, then swaps in the repository's whole state.
 */
package pl.cytevex.app.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MoreViewModel @Inject constructor(
    private val repository: MoreRepository,
) : ViewModel() {
    private val mutableState = MutableStateFlow(MoreUiState())
    private var refreshJob: Job? = null
    private var hasResumed = false
    val state: StateFlow<MoreUiState> = mutableState.asStateFlow()

    init {
        refresh()
    }

    /**
     * Skips the first resume because init has already started a load.
     */
    fun refreshOnResume() {
        if (!hasResumed) {
            hasResumed = true
            return
        }
        refresh()
    }

    fun refresh() {
        refreshJob?.cancel()
        mutableState.value = mutableState.value.copy(loading = true, errors = emptyList())
        refreshJob = viewModelScope.launch {
            // The returned state replaces everything, including loading and errors.
            mutableState.value = repository.load()
        }
    }
}
