/*
 * Fetches either a task completion result or a daily summary through the repository and publishes
 * it as one observable state. Each load first publishes a loading state, then replaces the whole
 * state with the fetched value or an error message. Every new state is built from defaults, so the
 * result of an earlier load is dropped. Overlapping loads each run in their own coroutine, and
 * whichever finishes last sets the state.
 */
package pl.cytevex.app.dashboard.worker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.cytevex.app.data.repositories.DailySummaryRuntime
import pl.cytevex.app.data.repositories.PidgeyRepository
import pl.cytevex.app.data.repositories.TaskCompletionRuntime

class WorkerRewardViewModel @Inject constructor(
    private val repository: PidgeyRepository
) : ViewModel() {
    private val _state = MutableStateFlow(RewardUiState())
    val state: StateFlow<RewardUiState> = _state.asStateFlow()

    fun loadCompletion(id: String) {
        viewModelScope.launch {
            // A fresh state, not a copy, so an old completion, summary or error is cleared while
            // loading.
            _state.value = RewardUiState(loading = true)
            runCatching<TaskCompletionRuntime> { repository.taskCompletion(id) }
                .onSuccess { _state.value = RewardUiState(completion = it) }
                .onFailure {
                    // The exception is discarded; the screen shows only this fixed message.
                    _state.value = RewardUiState(
                        error = "Nie udało się pobrać potwierdzonego wyniku. Sprawdź połączenie i spróbuj ponownie."
                    )
                }
        }
    }

    fun loadDaily(date: String) {
        viewModelScope.launch {
            _state.value = RewardUiState(loading = true)
            runCatching<DailySummaryRuntime> { repository.dailySummary(date) }
                .onSuccess { _state.value = RewardUiState(daily = it) }
                .onFailure {
                    _state.value = RewardUiState(
                        error = "Nie udało się pobrać podsumowania dnia. Dane nie zostały zastąpione wartościami lokalnymi."
                    )
                }
        }
    }
}
