/*
 * Loads the worker's time-tracking context and project list from the repository, exposes them as
 * one UI state, and ticks live counters once per second between reloads. refreshContext runs two
 * parallel child coroutines, one for projects and one for the runtime context, and apply rebuilds
 * the state from the runtime while resetting the base counters that the ticker adds to. User
 * actions go through action, which marks the state busy, invalidates any in-flight reload through
 * refreshRevision, calls the repository and then reloads. The base fields and activeSince are
 * shared between apply and the ticking loop.
 */
package pl.cytevex.app.worktime

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import pl.cytevex.app.data.repositories.PidgeyRepository
import pl.cytevex.app.data.repositories.WorkTimeRuntime

/**
 * These three roles must pick a project from the fetched list before starting; other roles start
 * on the project from the runtime context.
 */
internal fun requiresProjectSelection(role: String): Boolean =
    role in setOf("WORKER", "FOREMAN", "PROJECT_MANAGER")

@HiltViewModel
class RoleTimeTrackingViewModel @Inject constructor(
    private val repository: PidgeyRepository,
    private val continuationAlarms: WorkContinuationAlarmScheduler,
) : ViewModel() {
    private val _state = MutableStateFlow(RoleTimeUiState())
    val state: StateFlow<RoleTimeUiState> = _state.asStateFlow()

    // Values from the last apply; the ticker adds the seconds since activeSince to them. A null
    // monthly base stays null on screen.
    private var baseElapsed = 0L
    private var baseTodaySeconds = 0L
    private var baseMonthlySeconds: Long? = null
    private var baseEmployer = 0.0
    // Monotonic clock, so wall-clock changes do not alter the counted seconds; apply resets it.
    private var activeSince = SystemClock.elapsedRealtime()
    private val accountingZone: ZoneId = ZoneId.of("Europe/Warsaw")
    // The day is judged in this fixed zone, and a change of day triggers a reload.
    private var accountingDate: LocalDate = LocalDate.now(accountingZone)
    private var refreshJob: Job? = null

    // Bumped on every reload or action so that stale responses are ignored.
    private var refreshRevision = 0L

    init {
        refresh()
        // Ticks the live counters once per second and reloads when the accounting day changes.
        viewModelScope.launch {
            while (isActive) {
                val currentDate = LocalDate.now(accountingZone)
                if (currentDate != accountingDate) {
                    accountingDate = currentDate
                    baseMonthlySeconds = null
                    _state.value = _state.value.copy(monthlyWorkedSeconds = null, loading = true)
                    // refresh does nothing while busy or while a reload is running; loading then
                    // stays true until the next apply.
                    refresh()
                }
                val current = _state.value
                // Counters freeze while an action is busy. Monthly seconds grow only when the
                // server said the active session is included.
                if (current.status == "ACTIVE" && !current.busy) {
                    // Example: 90,500 ms since activeSince gives 90 s; with a today base of 3600
                    // and rate 40, today is 3690 s and todayGrossWage is 40*3690/3600 = 41.0,
                    // while employer cost adds 40*90/3600 = 1.0 times the multiplier.
                    val elapsed = (SystemClock.elapsedRealtime() - activeSince) / 1000
                    val earnings = current.hourlyRate * elapsed / 3600.0
                    _state.value = current.copy(
                        elapsedSeconds = baseElapsed + elapsed,
                        todayWorkedSeconds = baseTodaySeconds + elapsed,
                        monthlyWorkedSeconds = baseMonthlySeconds?.plus(elapsed.takeIf { current.monthlyIncludesActiveSession } ?: 0L),
                        todayGrossWage = current.hourlyRate * (baseTodaySeconds + elapsed) / 3600.0,
                        todayEmployerCost = baseEmployer + earnings * current.employerCostMultiplier,
                    )
                }
                delay(1_000)
            }
        }
    }

    fun refresh() {
        // refreshContext itself checks neither condition; this guard stops UI-driven reloads from
        // racing actions.
        if (!_state.value.busy && (refreshJob == null || refreshJob?.isActive != true)) {
            refreshContext()
        }
    }

    private fun refreshContext() {
        // Each child compares this captured revision after its network call and drops its result
        // if an action or newer reload has bumped it.
        val revision = ++refreshRevision
        refreshJob?.cancel()
        // Until the list arrives, start fails its check for roles that need a project selection.
        _state.value = _state.value.copy(projectsAvailable = false)
        refreshJob = viewModelScope.launch {
            launch {
                val projectResult = runCatching { repository.workProjectOptions() }
                // Cancellation is rethrown so a cancelled reload does not fall back to the old
                // list.
                projectResult.exceptionOrNull()?.let { failure ->
                    if (failure is CancellationException) throw failure
                }
                if (revision != refreshRevision) return@launch
                val current = _state.value
                val projects = projectResult.getOrElse { current.availableProjects }
                // The selection is validated against the list only when there is no session and
                // the fetch succeeded; during a session it is kept as is.
                val selected = if (current.sessionId == null && projectResult.isSuccess) {
                    current.selectedProjectId?.takeIf { selectedId -> projects.any { it.id == selectedId } }
                } else {
                    current.selectedProjectId
                }
                _state.value = current.copy(
                    selectedProjectId = selected,
                    availableProjects = projects,
                    projectsAvailable = projectResult.isSuccess,
                )
            }
            launch {
                runCatching { repository.workTimeContext() }
                    .onSuccess { runtime ->
                        if (revision == refreshRevision) {
                            val current = _state.value
                            // The children run concurrently, so this uses whatever list is in
                            // state at the moment; the project child later copies the rebuilt
                            // state with its own list.
                            apply(runtime, current.availableProjects, current.projectsAvailable)
                        }
                    }
                    .onFailure { failure ->
                        if (failure is CancellationException) throw failure
                        if (revision == refreshRevision) {
                            // Base counters are left untouched, so the ticker keeps counting from
                            // the last successful apply.
                            _state.value = _state.value.copy(
                                error = "Nie udało się pobrać rejestracji czasu.",
                                loading = false,
                                remote = false,
                                busy = false,
                            )
                        }
                    }
            }
        }
    }

    fun selectProject(projectId: String) {
        val current = _state.value
        // Ignored during a session, while busy, or for an id not in the list.
        if (current.sessionId != null || current.busy || current.availableProjects.none { it.id == projectId }) return
        _state.value = current.copy(selectedProjectId = projectId, error = null)
    }

    fun start() = action { snapshot ->
        val projectId = if (requiresProjectSelection(snapshot.role)) snapshot.selectedProjectId else snapshot.projectId
        // Example: a WORKER with projectsAvailable true and selected "p1" present in the list
        // passes; otherwise the thrown IllegalStateException is caught by action and shown as the
        // save error.
        check(!requiresProjectSelection(snapshot.role) || snapshot.projectsAvailable && projectId != null && snapshot.availableProjects.any { it.id == projectId }) {
            "PROJECT_SELECTION_REQUIRED"
        }
        // The context task is passed only when the chosen project equals the context project; each
        // call generates a new random UUID string.
        repository.startWork(
            projectId,
            if (snapshot.projectId == projectId) snapshot.taskId else null,
            UUID.randomUUID().toString(),
        )
    }

    // With no session the block returns null, which counts as success and still triggers a reload.
    fun pause() = action { snapshot ->
        snapshot.sessionId?.let { repository.pauseWork(it, UUID.randomUUID().toString()) }
    }

    fun resume() = action { snapshot ->
        snapshot.sessionId?.let { repository.resumeWork(it, UUID.randomUUID().toString()) }
    }

    fun confirmContinuation() = action { snapshot ->
        snapshot.sessionId?.let { repository.confirmContinuation(it) }
    }

    // onReportRequired receives the session and project captured before stopping, and runs only if
    // finishWork returned true, because check throws on false.
    fun stop(onReportRequired: ((String, String) -> Unit)? = null) = action(
        clearProjectOnSuccess = true,
        onSuccess = { snapshot, _ ->
            val sessionId = snapshot.sessionId
            val projectId = snapshot.projectId ?: snapshot.selectedProjectId
            if (sessionId != null && projectId != null) onReportRequired?.invoke(sessionId, projectId)
        },
    ) { snapshot ->
        check(repository.finishWork(requireNotNull(snapshot.sessionId), UUID.randomUUID().toString()))
    }

    private fun action(
        clearProjectOnSuccess: Boolean = false,
        onSuccess: ((RoleTimeUiState, Any?) -> Unit)? = null,
        block: suspend (RoleTimeUiState) -> Any?,
    ) {
        // A second action while one is busy is dropped.
        if (_state.value.busy) return
        val snapshot = _state.value
        // Bumping the revision and cancelling the reload prevent an older response from
        // overwriting the busy state.
        refreshRevision += 1
        refreshJob?.cancel()
        _state.value = snapshot.copy(busy = true, error = null)
        viewModelScope.launch {
            runCatching { block(snapshot) }
                .onSuccess { result ->
                    if (clearProjectOnSuccess) {
                        _state.value = _state.value.copy(selectedProjectId = null)
                    }
                    onSuccess?.invoke(snapshot, result)
                    // Calls refreshContext directly because refresh refuses while busy; apply or
                    // the reload failure branch then clears busy.
                    refreshContext()
                }
                .onFailure { failure ->
                    if (failure is CancellationException) throw failure
                    // No reload follows a failure; the state keeps its previous data with the
                    // error shown.
                    _state.value = _state.value.copy(
                        busy = false,
                        error = "Nie udało się zapisać operacji czasu pracy.",
                    )
                }
        }
    }

    private fun apply(
        runtime: WorkTimeRuntime,
        availableProjects: List<WorkProjectOption>,
        projectsAvailable: Boolean,
    ) {
        baseElapsed = runtime.workedSeconds
        baseTodaySeconds = runtime.todayWorkedSeconds
        baseMonthlySeconds = runtime.monthlyWorkedSeconds
        baseEmployer = runtime.employerCost
        // The server's workedSeconds already cover time up to now, so local counting restarts from
        // zero here.
        activeSince = SystemClock.elapsedRealtime()
        // Alarm scheduling is resynchronized on every successful context load.
        continuationAlarms.sync(
            runtime.sessionId,
            runtime.status,
            runtime.continuationWorkedSeconds,
            runtime.confirmedContinuationThresholdMinutes,
        )
        val previousSelection = _state.value.selectedProjectId
        // The previous choice survives only if still listed; with an active session the runtime's
        // project takes precedence below.
        val selectedProjectId = previousSelection?.takeIf { selectedId -> availableProjects.any { it.id == selectedId } }
        // A fresh state object, so error and any field not set here fall back to their defaults.
        _state.value = RoleTimeUiState(
            employeeName = runtime.employeeName,
            role = runtime.role,
            jobTitle = runtime.jobTitle,
            projectId = runtime.projectId,
            projectName = runtime.projectName,
            selectedProjectId = runtime.sessionId?.let { runtime.projectId } ?: selectedProjectId,
            availableProjects = availableProjects,
            projectsAvailable = projectsAvailable,
            taskId = runtime.taskId,
            taskName = runtime.taskName,
            sessionId = runtime.sessionId,
            status = runtime.status,
            elapsedSeconds = runtime.workedSeconds,
            todayWorkedSeconds = runtime.todayWorkedSeconds,
            monthlyWorkedSeconds = runtime.monthlyWorkedSeconds,
            monthlyIncludesActiveSession = runtime.monthlyIncludesActiveSession,
            hourlyRate = runtime.hourlyRate,
            todayGrossWage = runtime.hourlyRate * runtime.todayWorkedSeconds / 3600.0,
            employerCostMultiplier = runtime.employerCostMultiplier,
            todayEmployerCost = runtime.employerCost,
            currency = runtime.currency,
            rateConfigured = runtime.rateConfigured,
            organizationActiveUsers = runtime.organizationActiveUsers,
            remote = true,
            loading = false,
            busy = false,
            continuationThresholdMinutes = runtime.continuationThresholdMinutes,
            continuationRemainingSeconds = runtime.continuationRemainingSeconds,
        )
    }
}
