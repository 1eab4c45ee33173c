package pl.cytevex.app.dashboard.foreman

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import pl.cytevex.app.data.ReportStatus
import pl.cytevex.app.data.WorkReport
import pl.cytevex.app.data.repositories.PidgeyRepository
import pl.cytevex.app.network.PidgeyApi

@HiltViewModel
class ForemanDashboardViewModel @Inject constructor(
    private val repository: PidgeyRepository,
    private val api: PidgeyApi
) : ViewModel() {
    private val _state = MutableStateFlow(ForemanDashboardUiState())
    val state: StateFlow<ForemanDashboardUiState> = _state.asStateFlow()
    private var visibleScope: CoroutineScope? = null
    private var refreshJob: Job? = null

    suspend fun observeUpdates() = coroutineScope {
        visibleScope = this
        try {
            while (isActive) {
                refresh()
                // Waiting for the refresh before the 15 s delay keeps polls from overlapping and
                // spaces them from when each one finishes.
                refreshJob?.join()
                delay(15_000L)
            }
        } finally {
            // Only the call that installed its own scope clears it, so an older observer finishing
            // cannot detach a newer one.
            if (visibleScope === this) {
                visibleScope = null
                refreshJob?.cancel()
                refreshJob = null
            }
        }
    }

    fun refresh() {
        // Without an active observer, refresh does nothing.
        val scope = visibleScope ?: return
        val currentJob = refreshJob
        // A refresh still running absorbs the request instead of starting a second concurrent
        // load.
        if (currentJob?.isActive == true) return
        refreshJob = scope.launch {
            launch { loadRuntime(_state.value.loading) }
            launch { loadWeek() }
        }
    }

    private suspend fun loadRuntime(showLoader: Boolean) {
        if (showLoader) {
            _state.value = _state.value.copy(loading = true, error = null)
        }
        try {
            val (runtime, tasks, context) = coroutineScope {
                val runtime = async { repository.foremanRuntime() }
                val tasks = async { repository.managedTasks() }
                // The task module is optional; a failure here only hides it.
                val context = async {
                    try {
                        repository.taskManagementContext()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        null
                    }
                }
                Triple(runtime.await(), tasks.await(), context.await())
            }
            val current = _state.value
            val projectNames = context?.projects?.associate { project -> project.id to project.name }.orEmpty()
            _state.value = mapForemanDashboard(runtime, tasks, projectNames).copy(
                pendingReports = if (current.reportsLoading || current.reportsError != null) {
                    runtime.pendingReports
                } else {
                    current.pendingReports
                },
                reportPreviews = current.reportPreviews,
                reportsLoading = current.reportsLoading,
                reportsError = current.reportsError,
                taskEmployees = context?.employees.orEmpty(),
                taskModuleAvailable = context != null,
                weekSeconds = current.weekSeconds,
                weekWages = current.weekWages,
                weekLoading = current.weekLoading,
                weekError = current.weekError
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _state.value = dashboardErrorState(_state.value, e)
        }
    }

    private suspend fun loadWeek() {
        try {
            val response = api.workHistory()
            if (!response.isSuccessful) error("Nie udało się pobrać historii pracy (HTTP ${response.code()}).")
            val sessions = response.body() ?: error("Brak odpowiedzi historii pracy.")
            val zone = ZoneId.of("Europe/Warsaw")
            // The week runs Monday to next Monday, exclusive, in Warsaw time; on a Sunday this
            // goes back six days.
            val weekStart = LocalDate.now(zone).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            val weekSessions = sessions
                .asSequence()
                .distinctBy { session -> session.id }
                .filter { session ->
                    val sessionDate = Instant.parse(session.startedAt).atZone(zone).toLocalDate()
                    sessionDate >= weekStart && sessionDate < weekStart.plusWeeks(1)
                }
                .toList()
            val totals = weekSessions.groupBy { session -> session.currency }
                .mapValues { (_, group) ->
                    group.fold(BigDecimal.ZERO) { total, session ->
                        check(session.grossWage.isFinite()) { "Nieprawidłowa kwota w historii pracy." }
                        total + BigDecimal.valueOf(session.grossWage)
                    }
                }
            _state.value = _state.value.copy(
                weekSeconds = weekSessions.sumOf { session -> session.workedSeconds.coerceAtLeast(0L) },
                weekWages = totals.ifEmpty { mapOf("PLN" to BigDecimal.ZERO) },
                weekLoading = false,
                weekError = null
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _state.value = _state.value.copy(weekLoading = false, weekError = e.message ?: "Nie udało się pobrać zestawienia.")
        }
    }

    fun updateReports(reports: List<WorkReport>, loading: Boolean, error: String?) {
        // Only pending reports this user can approve or return are counted and previewed, newest
        // first.
        val pending = reports.filter { it.status == ReportStatus.PENDING && (it.canApprove || it.canReturn) }
        val current = _state.value
        _state.value = current.copy(
            pendingReports = if (loading || error != null) current.pendingReports else pending.size,
            reportPreviews = pending.sortedByDescending { it.submittedAt }.map { report ->
                ForemanReportUi(report.id, "Raport ${report.type}", report.employee, report.submittedAt, report.backendStatus)
            },
            reportsLoading = loading,
            reportsError = error
        )
    }
}
