/*
 * Builds and refreshes the foreman dashboard screen state, exposed as one StateFlow. While a
 * collector runs observeUpdates, a refresh is started every 15 seconds. Each refresh runs two
 * independent loaders in parallel: the crew runtime with tasks, and the weekly work history.
 * updateReports is called from outside with report data. Every writer copies the latest state and
 * replaces only the fields it owns, so the writers' results survive each other's updates. The
 * top-level functions turn repository models into UI models and clamp values to display ranges.
 */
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
import kotlin.math.roundToLong
import pl.cytevex.app.data.ReportStatus
import pl.cytevex.app.data.WorkReport
import pl.cytevex.app.data.repositories.ForemanMember
import pl.cytevex.app.data.repositories.ForemanRuntime
import pl.cytevex.app.data.repositories.ManagedTask
import pl.cytevex.app.data.repositories.PidgeyRepository
import pl.cytevex.app.network.PidgeyApi

@HiltViewModel
class ForemanDashboardViewModel @Inject constructor(
    private val repository: PidgeyRepository,
    private val api: PidgeyApi
) : ViewModel() {
    /**
     * Single source of truth; writers always copy `_state.value` at write time rather than a
     * snapshot taken earlier, so concurrent loaders do not erase each other's fields.
     */
    private val _state = MutableStateFlow(ForemanDashboardUiState())
    val state: StateFlow<ForemanDashboardUiState> = _state.asStateFlow()
    /**
     * Scope of the running observeUpdates call; while it is null, refresh does nothing.
     */
    private var visibleScope: CoroutineScope? = null
    /**
     * Parent job of both loaders, so joining it waits for both to finish.
     */
    private var refreshJob: Job? = null

    /**
     * Suspends until the caller is cancelled. Each cycle waits for its refresh to finish before
     * the 15 s delay, so loads never overlap and the gap is measured from completion, not at a
     * fixed rate.
     */
    suspend fun observeUpdates() = coroutineScope {
        visibleScope = this
        try {
            while (isActive) {
                refresh()
                refreshJob?.join()
                delay(15_000L)
            }
        } finally {
            // Identity check: if a newer observeUpdates call has replaced visibleScope, this
            // ending call must not clear that scope or cancel its job.
            if (visibleScope === this) {
                visibleScope = null
                refreshJob?.cancel()
                refreshJob = null
            }
        }
    }

    /**
     * A call made while a refresh is still active is dropped rather than queued, so manual and
     * polling refreshes never start duplicate loads.
     */
    fun refresh() {
        val scope = visibleScope ?: return
        val currentJob = refreshJob
        if (currentJob?.isActive == true) return
        refreshJob = scope.launch {
            // The spinner is shown only while the state is already marked as loading. After the
            // first success or an error, loading is false and later polls update silently. Both
            // children catch their own exceptions, so one failing does not cancel the other.
            launch { loadRuntime(_state.value.loading) }
            launch { loadWeek() }
        }
    }

    private suspend fun loadRuntime(showLoader: Boolean) {
        if (showLoader) {
            _state.value = _state.value.copy(loading = true, errorMessage = null)
        }
        try {
            // Any failure of the runtime or task calls cancels the sibling requests and falls
            // through to the outer catch.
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
            // Maps project id to name; with duplicate ids the last one wins, and the map is empty
            // when the context failed.
            val projectNames = context?.projects?.associate { project -> project.id to project.name }.orEmpty()
            // While reports are still loading or have failed, the runtime's count stands in.
            // Otherwise the count set by updateReports is kept. The week fields and report
            // previews are carried over from the current state, so this write does not undo
            // loadWeek or updateReports.
            _state.value = mapForemanDashboard(runtime, tasks, projectNames).copy(
                pendingReports = if (current.reportsLoading || current.reportsError != null) {
                    runtime.pendingReports
                } else {
                    current.pendingReports
                },
                reportPreviews = current.reportPreviews,
                reportsLoading = current.reportsLoading,
                reportsError = current.reportsError,
                assignedMembers = context?.employees.orEmpty(),
                crewDirectoryAvailable = context != null,
                weekSeconds = current.weekSeconds,
                weekWages = current.weekWages,
                weekLoading = current.weekLoading,
                weekError = current.weekError
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The dashboard data already shown is kept; the state is only marked as offline with a
            // message.
            _state.value = dashboardErrorState(_state.value, e)
        }
    }

    private suspend fun loadWeek() {
        try {
            val response = api.workHistory()
            if (!response.isSuccessful) error("Nie udało się pobrać historii pracy (HTTP ${response.code()}).")
            val sessions = response.body() ?: error("Brak odpowiedzi historii pracy.")
            val zone = ZoneId.of("Europe/Warsaw")
            // Monday of the current week in Warsaw time. On a Wednesday it is the Monday two days
            // earlier; on a Monday it is that same day. Sessions count when their start date falls
            // in the half-open range Monday to the next Monday.
            val weekStart = LocalDate.now(zone).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            // Duplicate session ids keep only their first occurrence. A start time that cannot be
            // parsed throws, and the whole weekly summary ends in the error branch.
            val weekSessions = sessions
                .asSequence()
                .distinctBy { session -> session.id }
                .filter { session ->
                    val sessionDate = Instant.parse(session.startedAt).atZone(zone).toLocalDate()
                    sessionDate >= weekStart && sessionDate < weekStart.plusWeeks(1)
                }
                .toList()
            // Sums each currency separately. BigDecimal.valueOf goes through the double's decimal
            // string, so 0.1 plus 0.2 totals exactly 0.3. A non-finite wage fails the check and is
            // reported as an error.
            val totals = weekSessions.groupBy { session -> session.currency }
                .mapValues { (_, group) ->
                    group.fold(BigDecimal.ZERO) { total, session ->
                        check(session.grossWage.isFinite()) { "Nieprawidłowa kwota w historii pracy." }
                        total + BigDecimal.valueOf(session.grossWage)
                    }
                }
            // Negative worked seconds count as zero. With no sessions this week, the wages show a
            // single zero PLN entry.
            _state.value = _state.value.copy(
                weekSeconds = weekSessions.sumOf { session -> session.workedSeconds.coerceAtLeast(0L) },
                weekWages = totals.ifEmpty { mapOf("PLN" to BigDecimal.ZERO) },
                weekLoading = false,
                weekError = null
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The previous week figures stay on screen; only the error is set.
            _state.value = _state.value.copy(weekLoading = false, weekError = e.message ?: "Nie udało się pobrać zestawienia.")
        }
    }

    /**
     * Only pending reports the foreman can approve or return are counted. The count changes only
     * after a successful load, while the previews are always rebuilt, newest submission first.
     */
    fun updateReports(reports: List<WorkReport>, loading: Boolean, error: String?) {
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

/**
 * A null or blank message falls back to the default text. Dashboard data already on screen is
 * kept.
 */
fun dashboardErrorState(previous: ForemanDashboardUiState, error: Throwable): ForemanDashboardUiState =
    previous.copy(
        loading = false,
        online = false,
        errorMessage = error.message?.takeIf { it.isNotBlank() } ?: "Nie udało się pobrać dashboardu brygadzisty",
        onlineMembersCount = null
    )

/**
 * Builds a fresh online state with values clamped. completedHours uses integer division, so 5399 s
 * gives 1 h. activeProjects is 1 when a project name is set and 0 otherwise.
 */
fun mapForemanDashboard(
    runtime: ForemanRuntime,
    managedTasks: List<ManagedTask>,
    projectNames: Map<String, String> = emptyMap()
): ForemanDashboardUiState = ForemanDashboardUiState(
    loading = false,
    online = true,
    errorMessage = null,
    foremanName = runtime.foremanName,
    jobTitle = runtime.jobTitle.ifBlank { "Brygadzista" },
    crewName = runtime.crewName,
    activeCrew = runtime.memberCount.coerceAtLeast(0),
    presentCrew = runtime.members.mapNotNull { it.toActiveCrewMember() }.size,
    onlineMembersCount = runtime.onlineMembersCount,
    activeProjects = if (runtime.projectName.isNotBlank()) 1 else 0,
    efficiency = runtime.efficiency.coerceAtLeast(0),
    crewProgress = runtime.projectProgress.coerceIn(0, 100),
    completedHours = (runtime.workedSeconds.coerceAtLeast(0L) / 3600L).toInt(),
    pendingReports = runtime.pendingReports.coerceAtLeast(0),
    members = runtime.members.mapNotNull { it.toActiveCrewMember() },
    tasks = managedTasks.map { task -> task.toCrewTask(projectNames[task.projectId]) }
)

// Only members that are active or paused and have a start time are shown.
private fun ForemanMember.toActiveCrewMember(): CrewMemberUi? {
    // Trimming and upper-casing let "  paused" and "Pauza" match regardless of case or padding.
    val normalized = status.trim().uppercase()
    val label = when (normalized) {
        "ACTIVE", "AKTYWNY" -> "Aktywny"
        "PAUSED", "PAUZA" -> "Pauza"
        else -> return null
    }
    // Members without a start time are excluded even when their status is active.
    val startedAtValue = startedAt?.takeIf { it.isNotBlank() } ?: return null
    // The initials are the first letters of at most two whitespace-separated words, so "ab cd ef"
    // gives "AC". A blank name gives empty initials.
    return CrewMemberUi(
        name.trim()
            .split(Regex("\\s+"))
            .mapNotNull { part -> part.firstOrNull()?.uppercase() }
            .take(2)
            .joinToString(""),
        name,
        "Pracownik",
        null,
        null,
        label,
        startedAtValue
    )
}

/**
 * A NaN or infinite reward becomes 0. Amounts are scaled to minor units and rounded to the nearest
 * value, so 12.5 becomes 1250. The project label falls back to the id when the name is missing or
 * blank.
 */
private fun ManagedTask.toCrewTask(projectName: String?): CrewTaskUi = CrewTaskUi(
    id = id,
    projectId = projectId,
    title = name,
    project = projectName?.takeIf { it.isNotBlank() } ?: projectId,
    priority = priority,
    status = status,
    dueDate = dueDate,
    valueMinor = ((rewardAmount.takeUnless { it.isNaN() || it.isInfinite() } ?: 0.0) * 100).roundToLong(),
    currency = rewardCurrency,
    progress = progressPercent.coerceIn(0, 100),
    quantityItems = quantityItems,
    quantityProgressPercent = quantityProgressPercent
)
