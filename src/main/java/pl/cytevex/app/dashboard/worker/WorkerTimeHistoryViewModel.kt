/*
 * Loads the worker's own time records for the current month and exposes them to the UI as a state
 * flow. Each refresh resets the state to its default, then fetches the work-time context, history
 * and reports, plus optional project and task names. Every response is unwrapped by timeBody,
 * which throws on a failed status or a null body. Reports are kept only for the fetched sessions
 * and narrowed by monthlyWorkerReports before the state is replaced in one step; any other
 * exception produces an error state instead.
 */
package pl.cytevex.app.dashboard.worker

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.cytevex.app.network.PidgeyApi
import pl.cytevex.app.network.ReportResponse
import retrofit2.Response

class WorkerTimeHistoryViewModel @Inject constructor(
  private val api: PidgeyApi
) : ViewModel() {
  private val mutableState = MutableStateFlow(WorkerTimeHistoryState())
  val state: StateFlow<WorkerTimeHistoryState> = mutableState.asStateFlow()

  init {
    refresh()
  }

  fun refresh() {
    mutableState.value = WorkerTimeHistoryState()
    viewModelScope.launch {
      try {
        val context = api.workTimeContext().timeBody()
        // Monotonic clock read right after the context arrives, so observedAt pairs with that
        // active-session snapshot and is unaffected by wall-clock changes.
        val refreshedAtElapsedMillis = SystemClock.elapsedRealtime()
        val sessions = api.workHistory().timeBody()
        val sessionIds = sessions.map { it.id }.toSet()
        val reports = api.workReports().timeBody().filter { it.workSessionId in sessionIds }
        // Project and task names are optional; a failed lookup falls back to an empty map.
        val projectNames = runCatching { api.projects().timeBody().associate { it.id to it.name } }.getOrDefault(emptyMap())
        val taskNames = runCatching { api.tasks().timeBody().associate { it.id to it.name } }.getOrDefault(emptyMap())
        // Uses the system default zone, the same zone monthlyWorkerReports uses to place each
        // report in a month.
        val month = YearMonth.now()
        mutableState.value = WorkerTimeHistoryState(
          loading = false,
          reports = monthlyWorkerReports(reports, month),
          month = month,
          active = context.activeSession,
          projectNames = projectNames,
          taskNames = taskNames,
          observedAt = refreshedAtElapsedMillis
        )
      } catch (error: Exception) {
        // Rethrown so cancelling viewModelScope stops the coroutine instead of showing the error
        // message.
        if (error is CancellationException) throw error
        mutableState.value = WorkerTimeHistoryState(
          loading = false,
          error = "Nie udało się pobrać własnej ewidencji czasu. Sprawdź połączenie i spróbuj ponownie."
        )
      }
    }
  }
}

// Reports of the given month, one per work session (the newest one), newest work first.
fun monthlyWorkerReports(
    reports: List<ReportResponse>,
    month: YearMonth,
): List<ReportResponse> =
    reports
        .filter { it.workSessionId != null }
        .filter { report ->
            val workStart = report.workStartedAt ?: report.createdAt
            // An unparseable timestamp drops the report rather than failing the refresh.
            // distinctBy keeps the first report per session, so after the createdAt sort, of two
            // reports created at 10:00 and 12:00 the 12:00 one survives.
            runCatching {
                YearMonth.from(Instant.parse(workStart).atZone(ZoneId.systemDefault())) == month
            }.getOrElse { false }
        }
        .sortedByDescending { it.createdAt }
        .distinctBy { it.workSessionId }
        .sortedByDescending { it.workStartedAt ?: it.createdAt }

internal fun <T> Response<T>.timeBody(): T {
    // A non-2xx reply such as 404 throws "HTTP 404", which refresh turns into its error state.
    if (!isSuccessful) throw IllegalStateException("HTTP ${code()}")
    return body() ?: throw IllegalStateException("Brak danych odpowiedzi")
}
