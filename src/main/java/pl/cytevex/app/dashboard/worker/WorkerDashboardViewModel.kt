/*
 * Drives the worker dashboard: it holds one immutable UI state in a StateFlow and updates it from
 * user actions (choosing a project, scope or task; start, pause, resume, finish, switching
 * project) and from server snapshots applied by applyRuntime. A one-second ticker shows live time
 * between server calls. It adds the seconds since activeSince to four accumulator fields, and
 * every action re-seeds those fields when it changes phase. Each server action first cancels any
 * running refresh and moves to a transitional phase (STARTING, PAUSING, FINISHING), which blocks
 * new refreshes until the action settles. The top-level functions are pure helpers for selection
 * rules, earnings, start-failure messages and stop results.
 */
package pl.cytevex.app.dashboard.worker

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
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
import pl.cytevex.app.auth.domain.AuthSession
import pl.cytevex.app.auth.domain.SessionRepository
import pl.cytevex.app.data.HOURLY_WORK_SCOPE_NAME
import pl.cytevex.app.data.ProjectWorkScope
import pl.cytevex.app.data.repositories.PidgeyRepository
import pl.cytevex.app.data.repositories.WorkerFinanceRuntime
import pl.cytevex.app.data.repositories.WorkerRuntime
import pl.cytevex.app.data.repositories.WorkerTaskRuntime
import pl.cytevex.app.data.withHourlyWorkScope
import pl.cytevex.app.network.ApiCallException
import pl.cytevex.app.worktime.WorkContinuationAlarmScheduler
import pl.cytevex.app.worktime.WorkProjectOption

@HiltViewModel
class WorkerDashboardViewModel @Inject constructor(
    internal val repository: PidgeyRepository,
    private val sessions: SessionRepository,
    private val selectionStore: ActivitySelectionStore,
    private val continuationAlarms: WorkContinuationAlarmScheduler
) : ViewModel() {

    internal val _state = MutableStateFlow(WorkerDashboardUiState())
    val state: StateFlow<WorkerDashboardUiState> = _state.asStateFlow()

    /**
     * The elapsedRealtime timestamp from which the running interval is measured; the ticker and
     * freezeElapsed add the seconds since this instant to the matching accumulator field.
     */
    private var activeSince = SystemClock.elapsedRealtime()
    /**
     * The next four fields hold the session, workday, today and month totals as they stood at
     * activeSince. The displayed value is the field plus the running interval; for example, 120
     * plus 45 300 ms since activeSince gives 165.
     */
    private var accumulatedSeconds = 0L
    private var accumulatedWorkdaySeconds = 0L
    private var accumulatedTodaySeconds = 0L
    private var accumulatedMonthlySeconds = 0L
    /**
     * Filled in applyRuntime and read by selectProject. A missing key means progress is unknown,
     * which is not the same as 0.
     */
    private var projectProgressById: Map<String, Int> = emptyMap()
    /**
     * The first refreshOnResume call is skipped because init has already started a refresh.
     */
    private var hasResumed = false
    /**
     * Kept so that a new refresh or any server action can cancel the previous load and its
     * children.
     */
    private var refreshJob: Job? = null

    fun applySavedProfilePhoto(bytes: ByteArray) { _state.value = _state.value.copy(avatarBytes = bytes) }

    fun refreshOnResume() {
        if (!hasResumed) { hasResumed = true; return }
        refresh()
    }

    init {
        // Shows identity from a stored valid biometric session before the first runtime arrives.
        // The first name is the text before the first space, and applyRuntime later replaces these
        // fields when the server sends a non-blank name.
        viewModelScope.launch { sessions.biometricSession()?.takeIf(AuthSession::isValid)?.let { session -> _state.value = _state.value.copy(employeeId = session.userId, employeeDisplayName = session.displayName, employeeFirstName = session.displayName.substringBefore(" ")) } }
        refresh()
        viewModelScope.launch {
            // The ticker only changes state in ACTIVE, so paused and transitional phases keep
            // their last displayed numbers. withLiveEarnings recomputes daily and monthly earnings
            // from the new seconds on every tick.
            while (isActive) {
                if (_state.value.phase == WorkPhase.ACTIVE) {
                    val currentSeconds = (SystemClock.elapsedRealtime() - activeSince) / 1000
                    _state.value = _state.value.copy(
                        elapsedSeconds = accumulatedSeconds + currentSeconds,
                        workdaySeconds = accumulatedWorkdaySeconds + currentSeconds,
                        todayWorkedSeconds = accumulatedTodaySeconds + currentSeconds,
                        monthlyWorkedSeconds = accumulatedMonthlySeconds + currentSeconds
                    ).withLiveEarnings()
                }
                // The loop ends with viewModelScope, when the ViewModel is cleared.
                delay(1_000)
            }
        }
    }

    /** The phase before an unconfirmed stop, with the counters re-seeded so the ticker continues from it. */
    private fun restoreAfterFailedStop(phase: WorkPhase, waitingSeconds: Long) {
        // afterFailedStop has already added the waiting time. The accumulators are copied back
        // from that result and activeSince is reset, so the ticker continues from the restored
        // numbers without counting the wait twice.
        _state.value = _state.value.afterFailedStop(phase, waitingSeconds); accumulatedSeconds = _state.value.elapsedSeconds; accumulatedWorkdaySeconds = _state.value.workdaySeconds; accumulatedTodaySeconds = _state.value.todayWorkedSeconds; accumulatedMonthlySeconds = _state.value.monthlyWorkedSeconds; activeSince = SystemClock.elapsedRealtime()
    }

    /**
     * Cancels the refresh so a late applyRuntime cannot overwrite the transitional phase an action
     * is about to set.
     */
    private fun cancelRefreshForAction() {
        refreshJob?.cancel()
        _state.value = _state.value.copy(refreshing = false)
    }

    fun refresh() {
        // During STARTING, PAUSING and FINISHING the pending action owns the state. A refresh here
        // could put back the pre-action phase, so it is skipped; callers that need a refresh after
        // such an action restore the phase first.
        if (_state.value.phase in setOf(WorkPhase.STARTING, WorkPhase.PAUSING, WorkPhase.FINISHING)) return
        refreshJob?.cancel()
        // The refresh indicator is shown only once the initial load has finished.
        _state.value = _state.value.copy(refreshing = !_state.value.loading, message = null)
        refreshJob = viewModelScope.launch {
            // Runtime, project scopes, finance, daily summary and profile load in parallel children
            // of refreshJob, so cancelling refreshJob stops them all. A profile failure never
            // affects the runtime result.
            launch { refreshRuntime() }
            launch { refreshProjects() }
            launch { refreshFinance() }
            launch { refreshDailySummary() }
            launch {
                // loadResult turns a profile failure into a Result, so this child fails quietly
                // and does not cancel its siblings through the parent job.
                val profile = loadResult { repository.workerProfile() }
                profile.getOrNull()?.let { applySavedProfilePhoto(it.bytes) }
            }
        }
    }

    /**
     * Works like runCatching, except CancellationException is rethrown; otherwise a cancelled
     * refresh would be reported as an ordinary failure.
     */
    internal suspend fun <T> loadResult(block: suspend () -> T): Result<T> {
        return try { Result.success(block()) } catch (exception: CancellationException) { throw exception } catch (exception: Exception) { Result.failure(exception) }
    }

    fun selectProject(projectId: String) {
        val current = _state.value
        // Selection may only change while no session is running or starting.
        if (current.phase !in setOf(WorkPhase.IDLE, WorkPhase.FINISHED)) return
        val project = current.availableProjects.firstOrNull { it.id == projectId } ?: return
        // Changing the project clears the task and scope, so START stays blocked until a scope or
        // task is chosen. projectProgressAvailable distinguishes a real 0 from a missing value.
        _state.value = current.copy(
            currentTaskTitle = "",
            projectName = project.name,
            projectId = projectId,
            selectedProjectId = projectId,
            taskId = null,
            selectedTaskId = null,
            selectedScopeId = null,
            workSelectionMade = false,
            projectProgress = projectProgressById[projectId] ?: 0,
            projectProgressAvailable = projectId in projectProgressById,
            message = null
        )
    }

    fun selectScope(scopeId: String) {
        val current = _state.value
        if (current.phase !in setOf(WorkPhase.IDLE, WorkPhase.FINISHED)) return
        // The scope must belong to the currently selected project. Choosing a scope clears any
        // task, because a scope and a task are mutually exclusive for START.
        val scopes = current.projectScopes[current.selectedProjectId].orEmpty()
        if (scopes.none { it.id == scopeId }) return
        _state.value = current.copy(currentTaskTitle = "", taskId = null, selectedTaskId = null, selectedScopeId = scopeId, workSelectionMade = true, message = null)
    }

    fun selectTask(taskId: String?) {
        val current = _state.value
        if (current.phase !in setOf(WorkPhase.IDLE, WorkPhase.FINISHED)) return
        val projectId = current.selectedProjectId
        if (projectId == null) {
            // Tasks can only be filtered by project, so a project must be chosen first.
            message("Najpierw wybierz projekt. Nast\u0119pnie mo\u017cesz wybra\u0107 zadanie albo pozosta\u0107 przy rozliczeniu godzinowym projektu.")
            return
        }
        val task = taskId?.let { id ->
            current.assignedTasks.firstOrNull {
                // The status is compared in upper case so closed tasks are excluded whatever their
                // case. A task must belong to the selected project.
                it.id == id && it.projectId == projectId && it.status.uppercase() !in setOf("DONE", "COMPLETED", "CANCELLED")
            }
        }
        // A null taskId clears the task, while a non-null id that matches no open assigned task is
        // rejected with a message and leaves the state unchanged.
        if (taskId != null && task == null) {
            message("Wybrane zadanie nie jest przypisane do Ciebie w tym projekcie. Od\u015bwie\u017c dane i wybierz ponownie.")
            return
        }
        _state.value = current.copy(
            currentTaskTitle = task?.title.orEmpty(),
            taskId = task?.id,
            selectedTaskId = task?.id,
            selectedScopeId = null,
            workSelectionMade = task != null,
            message = null
        )
    }

    /**
     * Taps in any other phase, including transitional ones, do nothing.
     */
    fun togglePause() { when (_state.value.phase) { WorkPhase.ACTIVE -> pause(); WorkPhase.PAUSED -> resume(); else -> Unit } }

    fun start() {
        // Start is allowed from IDLE or FINISHED only; afterSuccessfulStop clears the selection,
        // so a new one is needed after FINISHED.
        if (_state.value.phase !in setOf(WorkPhase.IDLE, WorkPhase.FINISHED)) return
        val projectId = _state.value.selectedProjectId
        if (projectId == null) {
            message("Nie mo\u017cna rozpocz\u0105\u0107 pracy.\nPow\u00f3d: nie wybrano projektu.\nSugerowane dzia\u0142anie: otw\u00f3rz menu Projekt, wybierz przypisany projekt i pon\u00f3w START.")
            return
        }
        // workerSelectionValid needs either an open task or a scope that is not cancelled, both in
        // the selected project.
        if (!workerSelectionValid(_state.value)) {
            message("Wybierz zakres lub zadanie w menu projektu przed START.")
            return
        }
        val scopeId = _state.value.selectedScopeId
        // The task is sent only if it was chosen for the project being started.
        val taskId = _state.value.selectedTaskId.takeIf { _state.value.projectId == projectId }
        // The selection values are read before the phase changes, and the refresh is cancelled so
        // it cannot undo STARTING.
        cancelRefreshForAction()
        _state.value = _state.value.copy(phase = WorkPhase.STARTING, message = null)
        viewModelScope.launch {
            // A new random key is sent on each call.
            val result = runCatching { repository.startWork(projectId, taskId, UUID.randomUUID().toString()) }
            if (result.isSuccess) {
                val sessionId = result.getOrThrow()
                // A blank session id is treated like a failure, and nothing is saved or counted.
                if (sessionId.isBlank()) { _state.value = _state.value.copy(phase = WorkPhase.IDLE, message = "Serwer nie utworzy\u0142 sesji pracy."); return@launch }
                // Stores the scope choice under the session, so applyRuntime can read it back
                // through selectionStore.read after a reload.
                selectionStore.save(sessionId, projectId, taskId, scopeId)
                // The session and workday counters start from zero. Today and month continue from
                // their current totals, so the ticker adds the new session time on top of them.
                accumulatedSeconds = 0L; accumulatedWorkdaySeconds = 0L; accumulatedTodaySeconds = _state.value.todayWorkedSeconds; accumulatedMonthlySeconds = _state.value.monthlyWorkedSeconds; activeSince = SystemClock.elapsedRealtime()
                _state.value = _state.value.copy(taskId = taskId, sessionId = sessionId, phase = WorkPhase.ACTIVE, elapsedSeconds = 0L, workdaySeconds = 0L)
            }
            // Any failure returns to IDLE, even if start was pressed from FINISHED, with a
            // three-part message from workerStartFailureMessage.
            result.exceptionOrNull()?.let { _state.value = _state.value.copy(phase = WorkPhase.IDLE, message = workerStartFailureMessage(it)) }
        }
    }

    fun finish(onFinished: (sessionId: String) -> Unit = {}) {
        val phase = _state.value.phase
        if (phase !in setOf(WorkPhase.ACTIVE, WorkPhase.PAUSED)) return
        val sessionId = _state.value.sessionId
        if (sessionId == null) { message("Brak aktywnej sesji pracy."); return }
        // Freezing folds the running interval into the accumulators. This stops the display during
        // FINISHING, when the ticker no longer runs.
        if (phase == WorkPhase.ACTIVE) freezeElapsed()
        // Used on failure to measure how long the request waited, so that time can be added back
        // if the session is still active.
        val requestStartedAt = SystemClock.elapsedRealtime()
        cancelRefreshForAction()
        _state.value = _state.value.copy(phase = WorkPhase.FINISHING)
        viewModelScope.launch {
            runCatching { if (!repository.finishWork(sessionId, UUID.randomUUID().toString())) throw IllegalStateException("Serwer nie potwierdzi\ufffd zako\ufffdczenia pracy.") }
                .onSuccess { accumulatedSeconds = 0L; accumulatedWorkdaySeconds = 0L; _state.value = _state.value.afterSuccessfulStop(sessionId); onFinished(sessionId) }
                .onFailure { throwable ->
                    if (throwable is CancellationException) throw throwable
                    val localSeconds = (SystemClock.elapsedRealtime() - requestStartedAt) / 1000
                    // The phase is restored before refresh is called, because refresh ignores
                    // calls while the phase is still FINISHING.
                    restoreAfterFailedStop(phase, localSeconds); refresh()
                }
        }
    }

    fun finishForNextProject(finalReport: Boolean, onFinished: (taskId: String?, projectId: String, sessionId: String, finalReport: Boolean) -> Unit) {
        // message returns Unit, so it can serve as the early return.
        val projectId = _state.value.projectId ?: return message("Nie mo\u017cna utworzy\u0107 raportu bez wybranego projektu.")
        // taskId is read before finish runs, because a successful stop clears it in
        // afterSuccessfulStop.
        val taskId = _state.value.taskId
        finish(FinishForNextProjectCallback(onFinished, taskId, projectId, finalReport))
    }

    fun nextProject(projectId: String, onReport: (taskId: String?, projectId: String, sessionId: String, finalReport: Boolean) -> Unit) {
        val current = _state.value
        val sessionId = current.sessionId ?: return
        val previousProjectId = current.projectId ?: return
        if (current.phase !in setOf(WorkPhase.ACTIVE, WorkPhase.PAUSED)) return
        // Switching to the same project, or to one not offered, is ignored without a message.
        if (projectId == previousProjectId || current.availableProjects.none { it.id == projectId }) return
        // Freezing here matches finish: the display stops while the switch request is pending.
        if (current.phase == WorkPhase.ACTIVE) freezeElapsed()
        val requestStartedAt = SystemClock.elapsedRealtime()
        cancelRefreshForAction()
        _state.value = _state.value.copy(phase = WorkPhase.FINISHING, message = null)
        viewModelScope.launch {
            // The key is built from the session and the target project, so repeating the same
            // switch sends the same key.
            runCatching { repository.nextWorkProject(sessionId, projectId, null, "next-project-$sessionId-$projectId") }
                .onSuccess { nextSessionId ->
                    val elapsedSinceRequest = (SystemClock.elapsedRealtime() - requestStartedAt) / 1000
                    accumulatedSeconds = 0L
                    // The workday, today and month counters run on across the switch, and the time
                    // spent waiting for the server is added to them. The session counter starts
                    // again from zero for the new session.
                    accumulatedWorkdaySeconds += elapsedSinceRequest
                    accumulatedTodaySeconds = _state.value.todayWorkedSeconds + elapsedSinceRequest
                    accumulatedMonthlySeconds = _state.value.monthlyWorkedSeconds + elapsedSinceRequest
                    activeSince = SystemClock.elapsedRealtime()
                    // first cannot fail here, because the guard above checked that the project is
                    // in current.availableProjects.
                    val nextProjectName = current.availableProjects.first { it.id == projectId }.name
                    _state.value = _state.value.copy(
                        currentTaskTitle = "",
                        projectName = nextProjectName,
                        projectId = projectId,
                        selectedProjectId = projectId,
                        taskId = null,
                        selectedTaskId = null,
                        selectedScopeId = null,
                        sessionId = nextSessionId,
                        phase = WorkPhase.ACTIVE,
                        elapsedSeconds = 0L,
                        workdaySeconds = accumulatedWorkdaySeconds,
                        todayWorkedSeconds = accumulatedTodaySeconds,
                        monthlyWorkedSeconds = accumulatedMonthlySeconds
                    ).withLiveEarnings()
                    refresh()
                    // Reports on the previous session, using the task and project captured before
                    // the switch, with finalReport set to true.
                    onReport(current.taskId, previousProjectId, sessionId, true)
                }
                .onFailure { throwable ->
                    if (throwable is CancellationException) throw throwable
                    // On failure, state is reloaded from the server only if both calls succeed;
                    // otherwise the previous phase is restored with the locally counted time.
                    runCatching { repository.workerRuntime() to repository.workProjectOptions() }
                        .onSuccess { (fresh, projects) -> applyRuntime(fresh, projects) }
                        .onFailure {
                            // Restores the phase captured before FINISHING; the waiting time is
                            // added only if that phase was ACTIVE.
                            restoreAfterFailedStop(current.phase, (SystemClock.elapsedRealtime() - requestStartedAt) / 1000)
                        }
                    // This message is set in both branches, after the server snapshot or the local
                    // restore.
                    _state.value = _state.value.copy(message = "Nie potwierdzono zmiany projektu. Od\u015bwie\u017c stan i spr\u00f3buj ponownie; serwer musi obs\u0142ugiwa\u0107 ci\u0105g\u0142y licznik.")
                }
        }
    }

    fun consumeMessage() { _state.value = _state.value.copy(message = null) }
    fun confirmContinuation() {
        // Continuation can only be confirmed while a session id exists.
        val sessionId = _state.value.sessionId ?: return
        viewModelScope.launch {
            runCatching { repository.confirmContinuation(sessionId) }
                .onSuccess { refresh() }.onFailure { message("Nie uda\u0142o si\u0119 potwierdzi\u0107 dalszej pracy.") }
        }
    }
    private fun pause() {
        // pause and resume are reached only through togglePause, so the phase is already ACTIVE or
        // PAUSED.
        val sessionId = _state.value.sessionId ?: return message("Brak aktywnej sesji pracy.")
        cancelRefreshForAction()
        _state.value = _state.value.copy(phase = WorkPhase.PAUSING)
        viewModelScope.launch {
            runCatching { repository.pauseWork(sessionId, UUID.randomUUID().toString()) }
                .onSuccess { runtime ->
                    if (runtime.sessionAvailable) applyRuntime(runtime, _state.value.availableProjects) else { freezeElapsed(); _state.value = _state.value.copy(phase = WorkPhase.PAUSED); refresh() }
                }.onFailure { _state.value = _state.value.copy(phase = WorkPhase.ACTIVE, message = "Nie uda\u0142o si\u0119 wstrzyma\u0107 pracy.") }
        }
    }

    private fun resume() {
        val sessionId = _state.value.sessionId ?: return message("Brak aktywnej sesji pracy.")
        cancelRefreshForAction()
        _state.value = _state.value.copy(phase = WorkPhase.STARTING)
        viewModelScope.launch {
            runCatching { repository.resumeWork(sessionId, UUID.randomUUID().toString()) }
                .onSuccess { runtime ->
                    if (runtime.sessionAvailable) applyRuntime(runtime, _state.value.availableProjects) else { activeSince = SystemClock.elapsedRealtime(); _state.value = _state.value.copy(phase = WorkPhase.ACTIVE); refresh() }
                }.onFailure { _state.value = _state.value.copy(phase = WorkPhase.PAUSED, message = "Nie uda\u0142o si\u0119 wznowi\u0107 pracy.") }
        }
    }

    private fun freezeElapsed() {
        // Integer division drops partial seconds. For example, 2 999 ms adds 2 seconds, and the
        // lost 999 ms is not carried over.
        val workedSeconds = (SystemClock.elapsedRealtime() - activeSince) / 1_000
        accumulatedSeconds += workedSeconds
        accumulatedTodaySeconds += workedSeconds
        accumulatedWorkdaySeconds += workedSeconds
        accumulatedMonthlySeconds += workedSeconds
        _state.value = _state.value.copy(elapsedSeconds = accumulatedSeconds, workdaySeconds = accumulatedWorkdaySeconds, todayWorkedSeconds = accumulatedTodaySeconds, monthlyWorkedSeconds = accumulatedMonthlySeconds).withLiveEarnings()
    }

    internal fun applyRuntime(runtime: WorkerRuntime, projects: List<WorkProjectOption>) {
        // An unusable snapshot keeps the last known phase and counters and only marks the data as
        // offline.
        if (!runtime.sessionAvailable) {
            _state.value = _state.value.copy(online = false, dataAvailable = false, loading = false, refreshing = false, message = "Nie uda\u0142o si\u0119 sprawdzi\u0107 sesji pracy. Zachowano ostatni stan; od\u015bwie\u017c dane.")
            return
        }
        accumulatedSeconds = runtime.elapsedSeconds
        accumulatedWorkdaySeconds = runtime.activeWorkdaySeconds()
        accumulatedTodaySeconds = runtime.todayWorkedSeconds
        accumulatedMonthlySeconds = runtime.monthlyWorkedSeconds
        activeSince = SystemClock.elapsedRealtime()
        // Any status other than ACTIVE or PAUSED, including an empty one, maps to IDLE, and the
        // session counter is then zeroed.
        val runtimePhase = when (runtime.sessionStatus) { "ACTIVE" -> WorkPhase.ACTIVE; "PAUSED" -> WorkPhase.PAUSED; else -> WorkPhase.IDLE }
        if (runtimePhase == WorkPhase.IDLE) {
            accumulatedSeconds = 0L
        }
        // The scheduler receives the session id, status and continuation counters from every
        // usable snapshot.
        continuationAlarms.sync(runtime.sessionId, runtime.sessionStatus, runtime.continuationWorkedSeconds, runtime.confirmedContinuationThresholdMinutes)
        // A running session pins its own project; otherwise the user's choice is kept while it is still offered.
        val selectedProjectId = runtime.projectId?.takeIf { runtime.sessionId != null }
            ?: _state.value.selectedProjectId?.takeIf { id -> projects.any { it.id == id } }
        val currentProjectId = selectedProjectId ?: runtime.projectId
        // The scope is known only from the local store, keyed by session, project and task, which
        // start filled in. Without a session there is nothing to read.
        val selectedScopeId = runtime.sessionId
            ?.let { selectionStore.read(it, selectedProjectId.orEmpty(), runtime.taskId) }
        val selectedWorkerTaskId = retainedWorkerTask(runtime.sessionId, runtime.taskId, _state.value.selectedTaskId, selectedProjectId, runtime.assignedTasks)

        // Map.plus lets the right side win, so the server's progress for its current project
        // replaces any entry for the same id, but only when dataAvailable.
        projectProgressById = runtime.projectProgressById + listOfNotNull(runtime.projectId?.takeIf { runtime.dataAvailable }?.let { projectId -> projectId to runtime.projectProgress }).toMap()
        // Sort order puts the current task first, then CRITICAL, then HIGH, then the earlier due
        // date, then title.
        val sortedTasks = runtime.assignedTasks.sortedWith(
            ThenByTitleComparator(ThenByDueDateComparator(ThenByHighComparator(ThenByCriticalComparator(RuntimeTaskMatchComparator<WorkerTaskRuntime>(runtime)))))
        )
        // A blank server name keeps the name shown earlier, such as the one from the biometric
        // session.
        val displayName = runtime.employeeName.ifBlank { _state.value.employeeDisplayName }
        // The initial is taken from the second part of the name.
        val nameParts = runtime.employeeName.trim().split(Regex("\\s+"))
        // Without a session, the previous scope and selection flag survive only if the selected
        // project is unchanged. The server's earnings copied here are then replaced by
        // withLiveEarnings with rate-times-time figures.
        _state.value = _state.value.copy(
            employeeId = runtime.employeeId.ifBlank { _state.value.employeeId }, employeeDisplayName = displayName, employeeFirstName = runtime.employeeName.substringBefore(" ").ifBlank { _state.value.employeeFirstName }, employeeLastInitial = nameParts.drop(1).firstOrNull()?.firstOrNull()?.uppercaseChar()?.toString().orEmpty(),
            avatarBytes = runtime.avatarBytes,
            jobTitle = runtime.jobTitle,
            currentTaskTitle = runtime.assignedTasks.firstOrNull { it.id == selectedWorkerTaskId }?.title.orEmpty(), projectName = projects.firstOrNull { it.id == currentProjectId }?.name ?: runtime.projectName.takeIf { currentProjectId == runtime.projectId }.orEmpty(), projectId = currentProjectId, selectedProjectId = selectedProjectId, availableProjects = projects, loading = false, refreshing = false, taskId = selectedWorkerTaskId, selectedTaskId = selectedWorkerTaskId, selectedScopeId = if (runtime.sessionId != null) selectedScopeId else _state.value.selectedScopeId.takeIf { selectedProjectId == _state.value.selectedProjectId },
            workSelectionMade = runtime.sessionId != null || (_state.value.workSelectionMade && selectedProjectId != null && selectedProjectId == _state.value.selectedProjectId && (selectedWorkerTaskId != null || _state.value.selectedScopeId != null)), sessionId = runtime.sessionId, phase = runtimePhase,
            elapsedSeconds = if (runtimePhase == WorkPhase.IDLE) 0L else runtime.elapsedSeconds, workdaySeconds = accumulatedWorkdaySeconds, todayWorkedSeconds = runtime.todayWorkedSeconds, monthlyWorkedSeconds = runtime.monthlyWorkedSeconds, plannedMinutes = runtime.plannedMinutes, startedAt = runtime.startedAt,
            monthlyEarnings = Money(runtime.monthlyEarnedMinor), dailyEarnings = Money(runtime.todayEarnedMinor), hourlyRate = Money(runtime.hourlyRateMinor), rankingPosition = runtime.rankingPosition, rankingTotal = runtime.rankingTotal, completedTasks = runtime.completedTasks,
            totalTasks = runtime.totalTasks, projectProgress = projectProgressById[currentProjectId] ?: 0, assignedTasks = sortedTasks, unreadNotifications = runtime.unreadNotifications,
            online = true,
            dataAvailable = runtime.dataAvailable,
            earningsAvailable = runtime.dataAvailable,
            tasksAvailable = runtime.tasksAvailable,
            todayTasksAvailable = runtime.todayTasksAvailable,
            hourlyRateAvailable = runtime.hourlyRateAvailable && runtime.timeAvailable,
            timeAvailable = runtime.timeAvailable,
            rankingAvailable = (runtime.dataAvailable && runtime.rankingTotal > 0 && runtime.rankingPosition > 0),
            projectProgressAvailable = currentProjectId in projectProgressById,
            continuationThresholdMinutes = runtime.continuationThresholdMinutes, continuationRemainingSeconds = runtime.continuationRemainingSeconds, message = if (runtime.dataAvailable) null else "Nie uda\u0142o si\u0119 od\u015bwie\u017cy\u0107 podsumowania. Cz\u0119\u015b\u0107 danych jest niedost\u0119pna."
        ).withLiveEarnings()
    }

    /**
     * Returns Unit, so callers can write return message(...).
     */
    private fun message(value: String) { _state.value = _state.value.copy(message = value) }
}

/**
 * The reason and the suggestion are chosen separately. The reason prefers the server's non-blank
 * message and falls back to the HTTP status.
 */
fun workerStartFailureMessage(error: Throwable): String {
    val reason = when (error) {
        is ApiCallException -> error.message
            ?.takeUnless(String::isBlank)
            ?: "Serwer odrzucił rozpoczęcie pracy (HTTP ${error.status})."

        is IOException -> "Brak połączenia z serwerem."
        else -> "Aplikacja nie otrzymała poprawnej odpowiedzi z serwera."
    }
    // The first matching branch wins. apiCode checks come before status checks, so a 409 with
    // ACTIVE_SESSION_EXISTS gets the session-specific advice instead of the generic 409 text.
    val suggestion = when {
        error is IOException -> "Sprawdź internet i spróbuj ponownie."
        error is ApiCallException && error.apiCode == "ACTIVE_SESSION_EXISTS" ->
            "Odśwież ekran, a następnie wznów albo zakończ aktywną sesję."
        error is ApiCallException && error.apiCode == "MISSING_REPORT_BLOCKS_START" ->
            "Otwórz Moje raporty, uzupełnij i wyślij zaległy raport, potem ponów START."
        error is ApiCallException && error.apiCode == "PROJECT_SELECTION_REQUIRED" ->
            "Wybierz projekt z listy i ponów START."
        error is ApiCallException && error.apiCode in setOf(
            "PROJECT_NOT_FOUND",
            "TASK_NOT_FOUND",
            "TASK_PROJECT_MISMATCH"
        ) -> "Odśwież dane i ponownie wybierz dostępny projekt lub zadanie."
        error is ApiCallException && error.status == 401 ->
            "Zaloguj się ponownie i ponów START."
        error is ApiCallException && error.status == 403 ->
            "Skontaktuj się z przełożonym, aby sprawdził uprawnienia konta."
        error is ApiCallException && error.status == 409 ->
            "Odśwież ekran i zakończ wcześniejszy, niedomknięty proces."
        // Covers every status from 500 upward.
        error is ApiCallException && error.status >= 500 ->
            "Spróbuj ponownie za chwilę; jeśli błąd wróci, zgłoś go administratorowi."
        else ->
            "Odśwież dane i spróbuj ponownie; jeśli problem się powtórzy, przekaż tę notatkę administratorowi."
    }
    // Joins the reason and the suggestion into three lines in a fixed order.
    return "Nie udało się rozpocząć pracy.\nPowód: $reason\nSugerowane działanie: $suggestion"
}

/**
 * Daily and monthly earnings are always derived from hourlyRate and the worked seconds. This keeps
 * them in step with every tick and every counter change.
 */
internal fun WorkerDashboardUiState.withLiveEarnings(): WorkerDashboardUiState = copy(
    monthlyEarnings = hourlyRate.forWorkedSeconds(monthlyWorkedSeconds),
    dailyEarnings = hourlyRate.forWorkedSeconds(todayWorkedSeconds)
)

/**
 * Works in BigDecimal so the product cannot overflow a Long, and rounds half up to whole minor
 * units. For example, 3 000 per hour for 5 400 s gives 4 500; 1 000 for 2 s gives 0.56, which
 * rounds to 1. Negative seconds count as 0.
 */
fun Money.forWorkedSeconds(seconds: Long): Money = Money(
    BigDecimal.valueOf(minor)
        .multiply(BigDecimal.valueOf(seconds.coerceAtLeast(0)))
        .divide(BigDecimal.valueOf(3600), 0, RoundingMode.HALF_UP)
        .toLong()
)

/**
 * Shows the workday counter in every phase except IDLE and FINISHED, including the transitional
 * ones; negative values are shown as 0.
 */
fun WorkerDashboardUiState.dailyClockSeconds(): Long =
    if (phase !in setOf(WorkPhase.IDLE, WorkPhase.FINISHED)) workdaySeconds.coerceAtLeast(0) else 0

/**
 * Without a session, or when the status is neither ACTIVE nor PAUSED, the workday counter is 0.
 */
fun WorkerRuntime.activeWorkdaySeconds(): Long =
    if (sessionId == null || sessionStatus !in setOf("ACTIVE", "PAUSED")) {
        0
    } else {
        // For example, 1 200 continuation seconds and 900 session seconds give 1 200, so the
        // workday is never shorter than the current session.
        maxOf(continuationWorkedSeconds, elapsedSeconds.coerceAtLeast(0))
    }

/**
 * Clears the session and the whole selection, so START is blocked until a new choice is made.
 * Today and month totals are kept.
 */
fun WorkerDashboardUiState.afterSuccessfulStop(finishedSessionId: String): WorkerDashboardUiState =
    copy(
        phase = WorkPhase.FINISHED,
        sessionId = null,
        lastFinishedSessionId = finishedSessionId,
        taskId = null,
        selectedProjectId = null,
        selectedScopeId = null,
        selectedTaskId = null,
        workSelectionMade = false,
        elapsedSeconds = 0,
        workdaySeconds = 0,
        startedAt = null,
        message = "Praca zakończona. Uzupełnij i wyślij raport końcowy przed kolejnym START."
    )

/**
 * Keeps locally accumulated work visible when the server did not confirm STOP.
 * The waiting time is added only when the previous phase was active.
 */
fun WorkerDashboardUiState.afterFailedStop(
    previousPhase: WorkPhase,
    waitingSeconds: Long
): WorkerDashboardUiState {
    // For example, ACTIVE with 4 s waiting adds 4 to every counter; PAUSED adds 0, since the clock
    // was not running; a negative wait adds 0.
    val uncommittedSeconds =
        if (previousPhase == WorkPhase.ACTIVE) waitingSeconds.coerceAtLeast(0) else 0
    return copy(
        phase = previousPhase,
        elapsedSeconds = elapsedSeconds + uncommittedSeconds,
        workdaySeconds = workdaySeconds + uncommittedSeconds,
        todayWorkedSeconds = todayWorkedSeconds + uncommittedSeconds,
        monthlyWorkedSeconds = monthlyWorkedSeconds + uncommittedSeconds,
        message = "Nie potwierdzono zakończenia pracy. Sprawdzam stan sesji."
    ).withLiveEarnings()
}

/**
 * A null reward shows zero with bonusAvailable false, so a missing value is not shown as an
 * approved zero.
 */
fun WorkerDashboardUiState.withApprovedMonthlyBonus(
    finance: WorkerFinanceRuntime
): WorkerDashboardUiState = copy(
    monthlyTaskBonus = Money(finance.approvedTaskRewardsMinor ?: 0L),
    bonusAvailable = finance.approvedTaskRewardsMinor != null
)

fun retainedWorkerTask(
    activeSessionId: String?,
    activeTaskId: String?,
    previousTaskId: String?,
    projectId: String?,
    tasks: List<WorkerTaskRuntime>
): String? {
    // With a running session, the server's task wins, even when it is null.
    if (activeSessionId != null) return activeTaskId
    // Without a session, the previous task is kept only while it is still assigned, belongs to the
    // same project and is not closed.
    return previousTaskId?.takeIf { taskId ->
        tasks.any { task ->
            task.id == taskId &&
                task.projectId == projectId &&
                task.status.uppercase(Locale.ROOT) !in setOf("DONE", "COMPLETED", "CANCELLED")
        }
    }
}

/**
 * Adds the hourly work scope and puts it before the other scopes.
 */
fun orderedActivityScopes(scopes: List<ProjectWorkScope>): List<ProjectWorkScope> =
    scopes.withHourlyWorkScope().sortedWith(
        compareBy<ProjectWorkScope> { scope -> if (scope.name != HOURLY_WORK_SCOPE_NAME) 1 else 0 }
    )

/**
 * Applies the rule that start enforces before calling the server.
 */
fun workerSelectionValid(state: WorkerDashboardUiState): Boolean {
    // A project must be selected, be among those offered, and have workSelectionMade set by
    // selectScope or selectTask.
    val projectId = state.selectedProjectId ?: return false
    if (!state.workSelectionMade || state.availableProjects.isEmpty() ||
        state.availableProjects.none { project -> project.id == projectId }
    ) {
        return false
    }
    // A selected task takes priority, and the scope is then ignored. It needs tasksAvailable plus
    // an open task in this project.
    state.selectedTaskId?.let { taskId ->
        return state.tasksAvailable && state.assignedTasks.any { task ->
            task.id == taskId &&
                task.projectId == projectId &&
                task.status.uppercase(Locale.ROOT) !in setOf("DONE", "COMPLETED", "CANCELLED")
        }
    }
    // Without a task, the chosen scope must exist in this project's scope list with a status other
    // than CANCELLED, and scopesAvailable must be true.
    return state.scopesAvailable && state.projectScopes[projectId].orEmpty()
        .any { scope -> scope.id == state.selectedScopeId && scope.status != "CANCELLED" }
}
