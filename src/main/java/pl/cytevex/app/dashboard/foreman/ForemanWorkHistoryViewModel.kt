/*
 * Fetches work-history sessions and a project id-to-name map from the API, then publishes them as
 * one ForemanWorkHistoryState through a read-only StateFlow. Loading starts on creation and again
 * on each refresh call. A failed session fetch keeps earlier data and sets an error, while a
 * failed name lookup only leaves names empty.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.cytevex.app.network.PidgeyApi

class ForemanWorkHistoryViewModel @Inject constructor(
    private val api: PidgeyApi
) : ViewModel() {
    private val mutableState = MutableStateFlow(ForemanWorkHistoryState())
    val state: StateFlow<ForemanWorkHistoryState> = mutableState.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        // Skips the call only when a load is running and sessions are already shown; with an empty
        // list, a second call starts another request.
        if (mutableState.value.loading && mutableState.value.sessions.isNotEmpty()) return
        mutableState.value = mutableState.value.copy(loading = true, error = null)
        viewModelScope.launch {
            try {
                val response = api.workHistory()
                if (!response.isSuccessful) {
                    // check(false) always throws IllegalStateException with this message, which
                    // the outer catch turns into the error text.
                    check(false) { "Nie udało się pobrać historii pracy (HTTP ${response.code()})." }
                }
                val sessions = checkNotNull(response.body()) { "Brak odpowiedzi historii pracy." }
                // Project names are optional; a failed lookup falls back to an empty map.
                val projects = try {
                    val projectsResponse = api.projects()
                    if (projectsResponse.isSuccessful) {
                        projectsResponse.body().orEmpty().associate { it.id to it.name }
                    } else {
                        emptyMap()
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    emptyMap()
                }
                // A whole new state clears any earlier error, and sessions are ordered newest
                // startedAt first.
                mutableState.value = ForemanWorkHistoryState(
                    loading = false,
                    sessions = sessions.sortedByDescending { it.startedAt },
                    projectNames = projects
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Earlier sessions stay in place; only loading and error change.
                mutableState.value = mutableState.value.copy(loading = false, error = e.message ?: "Nie udało się pobrać historii pracy.")
            }
        }
    }
}
