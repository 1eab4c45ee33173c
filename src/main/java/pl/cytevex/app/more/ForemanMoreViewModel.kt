/*
 * Keeps the foreman's More screen state as a StateFlow, loaded from the repository when the view
 * model is created and again on each resume after the first.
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

class ForemanMoreViewModel @Inject constructor(
    private val repository: MoreRepository
) : ViewModel() {
    private val mutableState = MutableStateFlow(MoreUiState())

    val state: StateFlow<MoreUiState> = mutableState.asStateFlow()

    /**
     * Lets the first resume pass without reloading, because init has already started a load.
     */
    private var hasResumed = false
    private var refreshJob: Job? = null

    init {
        refresh()
    }

    fun refreshOnResume() {
        if (!hasResumed) {
            hasResumed = true
            return
        }
        refresh()
    }

    fun refresh() {
        // Cancelling first means only the latest load writes its result, so a slow older load
        // cannot overwrite newer state.
        refreshJob?.cancel()
        mutableState.value = mutableState.value.copy(loading = true, errors = emptyList())
        refreshJob = viewModelScope.launch {
            mutableState.value = repository.loadForeman()
        }
    }
}
