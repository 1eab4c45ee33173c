package pl.cytevex.app.dashboard.worker

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.YearMonth
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.cytevex.app.network.PidgeyApi

class WorkerTimeHistoryViewModel @Inject constructor(
  private val api: PidgeyApi
) : ViewModel() {
  private val mutableState = MutableStateFlow(WorkerTimeHistoryState())
  val state: StateFlow<WorkerTimeHistoryState> = mutableState.asStateFlow()

  init {
    refresh()
  }

  fun refresh() {
    // Clears previous data or error before reloading.
    mutableState.value = WorkerTimeHistoryState()
    viewModelScope.launch {
      try {
        val context = api.workTimeContext().timeBody()
        // Read right after the context fetch so it matches the activeSession snapshot;
        // elapsedRealtime is monotonic and unaffected by wall-clock changes.
        val refreshedAtElapsedMillis = SystemClock.elapsedRealtime()
        val sessions = api.workHistory().timeBody()
        val sessionIds = sessions.map { it.id }.toSet()
        // Reports whose session is not in the fetched history are dropped.
        val reports = api.workReports().timeBody().filter { it.workSessionId in sessionIds }
        // Project and task names are optional; a failed lookup falls back to an empty map.
        val projectNames = runCatching { api.projects().timeBody().associate { it.id to it.name } }.getOrDefault(emptyMap())
        val taskNames = runCatching { api.tasks().timeBody().associate { it.id to it.name } }.getOrDefault(emptyMap())
        // Uses the device's current month in the system default zone.
        val month = YearMonth.now()
        mutableState.value = WorkerTimeHistoryState(
          isLoading = false,
          monthlyReports = monthlyWorkerReports(reports, month),
          yearMonth = month,
          activeSession = context.activeSession,
          projectNames = projectNames,
          taskNames = taskNames,
          refreshedAtElapsedMillis = refreshedAtElapsedMillis
        )
      } catch (error: Exception) {
        // Cancellation of viewModelScope must propagate rather than be shown as a fetch error, so
        // it is rethrown before the generic handler.
        if (error is CancellationException) throw error
        mutableState.value = WorkerTimeHistoryState(
          isLoading = false,
          errorMessage = "Nie udało się pobrać własnej ewidencji czasu. Sprawdź połączenie i spróbuj ponownie."
        )
      }
    }
  }
}
