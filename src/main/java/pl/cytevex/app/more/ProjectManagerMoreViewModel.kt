/*
 * Holds the More screen's state for a project manager as a StateFlow and reloads it from
 * MoreRepository. It loads once on creation, then again on each resume after the first. Each
 * reload cancels any load still running, shows loading with an empty crew list, and then replaces
 * the whole state with the repository's result.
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

class ProjectManagerMoreViewModel @Inject constructor(
    private val repository: MoreRepository
) : ViewModel() {
    private val mutableState = MutableStateFlow(MoreUiState())
    val state: StateFlow<MoreUiState> = mutableState.asStateFlow()
    private var hasResumed = false
    private var refreshJob: Job? = null

    init {
        refresh()
    }

    fun refreshOnResume() {
        // The first resume comes right after the init load, so it only sets the flag and skips a
        // second fetch.
        if (!hasResumed) {
            hasResumed = true
            return
        }
        refresh()
    }

    fun refresh() {
        refreshJob?.cancel()
        mutableState.value = mutableState.value.copy(loading = true, managerCrews = emptyList())
        refreshJob = viewModelScope.launch {
            mutableState.value = repository.loadProjectManager()
        }
    }
}
