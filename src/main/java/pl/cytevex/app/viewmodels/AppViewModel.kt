/*
 * Holds the app-wide UI state in a single StateFlow and connects screens to PidgeyRepository.
 * refresh collects the dashboard flow into that state. It captures the session owner and role at
 * launch, so results from an older session are dropped. bindSession and logout reset the state and
 * caches, and bindSession starts a new refresh. loadReportEditorContext caches the project and
 * task that submitReport checks before it falls back to the dashboard lists. User actions either
 * patch the state at once or after the repository confirms, then usually call refresh;
 * reportSubmissionFailureMessage turns submission errors into user-facing text.
 */
package pl.cytevex.app.viewmodels

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pl.cytevex.app.auth.domain.LogoutUseCase
import pl.cytevex.app.canSaveReportInContext
import pl.cytevex.app.data.ChatMessage
import pl.cytevex.app.data.HistoryDao
import pl.cytevex.app.data.NotificationItem
import pl.cytevex.app.data.Project
import pl.cytevex.app.data.ReportStatus
import pl.cytevex.app.data.TaskStatus
import pl.cytevex.app.data.WorkReport
import pl.cytevex.app.data.WorkTask
import pl.cytevex.app.data.repositories.PidgeyRepository
import pl.cytevex.app.data.repositories.ReportSessionRuntime
import pl.cytevex.app.data.repositories.ReportSubmission
import pl.cytevex.app.data.repositories.ReportSubmissionResult
import pl.cytevex.app.report.ReportMeasuredItem
import pl.cytevex.app.report.ReportWorkSegment
import pl.cytevex.app.report.validateReportMeasuredItems
import pl.cytevex.app.tasks.ReportQuantityEntry
import pl.cytevex.app.tasks.ReportQuantityInput
import pl.cytevex.app.tasks.toQuantityEntriesUpdate
import pl.cytevex.app.tasks.validateReportQuantityInputs
import java.io.IOException
import pl.cytevex.app.network.ApiCallException
import pl.cytevex.app.network.ReportWorkSegmentsException
import pl.cytevex.app.tasks.TaskQuantitiesException

class AppViewModel @Inject constructor(
    private val historyDao: HistoryDao,
    private val logoutUseCase: LogoutUseCase,
    val repository: PidgeyRepository
) : ViewModel() {
    /**
     * Each update reads _state.value and writes back a copy, so every method replaces the whole
     * snapshot rather than mutating parts of it.
     */
    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()
    /**
     * Id-keyed caches filled only by loadReportEditorContext and cleared by bindSession and
     * logout; submitReport looks here first, so a task loaded for the editor can be submitted even
     * if the dashboard list lacks it.
     */
    private val reportProjects = mutableMapOf<String, Project>()
    private val reportTasks = mutableMapOf<String, WorkTask>()

    /**
     * Uses projectId when given, otherwise the task's projectId; for example projectId null and
     * task "t1" in project "p1" loads "p1". When both are missing, error() throws
     * IllegalStateException before any project is fetched.
     */
    suspend fun loadReportEditorContext(projectId: String?, taskId: String?): ReportEditorContext {
        val task = taskId?.let { repository.reportTask(it) }
        val targetProjectId = projectId ?: task?.projectId
            ?: error("Raport nie wskazuje projektu. Wróć do raportów i odśwież dane.")
        val project = repository.reportProject(targetProjectId)
        // The returned project must match the requested id, and a supplied task must belong to it;
        // nothing is cached unless this check passes, so a failed load leaves the caches
        // unchanged.
        check(project.id == targetProjectId && (task == null || task.projectId == project.id)) {
            "Zadanie nie należy do projektu raportu. Odśwież dane raportu."
        }
        reportProjects[project.id] = project
        task?.let { reportTasks[it.id] = it }
        return ReportEditorContext(project, task)
    }

    /**
     * refreshJob lets refresh cancel its predecessor. lastRefreshAt uses elapsedRealtime, so
     * wall-clock changes do not affect staleness, and it is set only when a dashboard emission is
     * applied.
     */
    private var refreshJob: Job? = null
    private var lastRefreshAt: Long? = null
    /**
     * A running refresh wins. A null timestamp refreshes immediately. Otherwise the 30 s threshold
     * applies: a last refresh at 100_000 ms is skipped at 125_000 and repeated at 130_000.
     */
    fun refreshIfStale() {
        if (refreshJob?.isActive == true) return
        val timestamp = lastRefreshAt ?: return refresh()
        if (SystemClock.elapsedRealtime() - timestamp >= 30_000L) refresh()
    }

    /**
     * Without a bound session owner this does nothing. Otherwise the previous collection is
     * cancelled first, so at most one refreshJob writes dashboard data at a time.
     */
    fun refresh() {
        val owner = _state.value.sessionOwner
        val role = _state.value.role
        if (owner == null) return
        refreshJob?.cancel()
        _state.value = _state.value.copy(reportsLoading = true, reportsError = null)
        refreshJob = viewModelScope.launch {
            try {
                repository.dashboard().collect { data ->
                    if (_state.value.sessionOwner != owner || _state.value.role != role) {
                        return@collect
                    }
                    _state.value = _state.value.copy(
                        projects = data.projects,
                        tasks = data.tasks,
                        reports = data.reports,
                        notifications = data.notifications,
                        reportsLoading = false,
                        reportsError = null
                    )
                    lastRefreshAt = SystemClock.elapsedRealtime()
                }
            } catch (error: CancellationException) {
                throw error
            } catch (_: Throwable) {
                // Any other failure keeps the lists already in state and only sets the messages,
                // and only if the session is still the one the refresh started for.
                if (_state.value.sessionOwner == owner && _state.value.role == role) {
                    _state.value = _state.value.copy(
                        feedback = "Nie udało się odświeżyć danych. Dostępny jest ostatni stan lokalny.",
                        reportsLoading = false,
                        reportsError = "Nie udało się pobrać raportów."
                    )
                }
            }
        }
    }

    fun bindSession(owner: String?, role: Role?) {
        // Same owner with a null or equal role is a no-op, which keeps loaded data. A different
        // owner with a null role resets to an empty UiState without refreshing.
        if (_state.value.sessionOwner == owner && (role == null || _state.value.role == role)) return
        refreshJob?.cancel()
        lastRefreshAt = null
        reportProjects.clear()
        reportTasks.clear()
        _state.value = if (owner == null || role == null) UiState() else UiState(role = role, sessionOwner = owner)
        if (owner != null && role != null) refresh()
    }

    /**
     * Flips the local flag only and contacts no repository; without an active task there is
     * nothing to pause or resume.
     */
    fun toggleWork() {
        if (_state.value.activeTask == null) return
        _state.value = _state.value.copy(workRunning = !_state.value.workRunning)
    }

    /**
     * State is switched first and true is returned before the API call finishes. If startWork
     * later fails, only feedback changes; the task stays IN_PROGRESS locally until a refresh
     * replaces the list.
     */
    fun startTask(taskId: String): Boolean {
        val state = _state.value
        if (!WorkflowRules.canStartTask(state, taskId)) {
            _state.value = state.copy(feedback = "Najpierw zakończ lub wstrzymaj bieżące zadanie.")
            return false
        }
        _state.value = state.copy(
            workRunning = true,
            activeTaskId = taskId,
            tasks = state.tasks.map { if (it.id == taskId) it.copy(status = TaskStatus.IN_PROGRESS) else it },
            feedback = "Praca rozpoczęta."
        )
        viewModelScope.launch {
            // The task is re-read from current state inside the coroutine; if a refresh removed it
            // meanwhile, no request is sent.
            val task = _state.value.tasks.firstOrNull { it.id == taskId } ?: return@launch
            // A fresh random UUID string is generated on every call and passed as the third
            // argument.
            try { repository.startWork(task.projectId, task.id, UUID.randomUUID().toString()) } catch (_: Throwable) {
                _state.value = _state.value.copy(feedback = "Nie udało się rozpocząć pracy w API. Spróbuj ponownie.")
            }
        }
        return true
    }

    /**
     * Any failure reaches the callback as null, so callers cannot tell a missing session from a
     * failed request.
     */
    fun loadReportSession(sessionId: String, onLoaded: (ReportSessionRuntime?) -> Unit) {
        viewModelScope.launch { onLoaded(runCatching { repository.reportSession(sessionId) }.getOrNull()) }
    }

    /**
     * The callback receives either the list with a null message, or null with an error text;
     * cancellation is rethrown and never reported.
     */
    fun loadReportContexts(onLoaded: (List<ReportSessionRuntime>?, String?) -> Unit) {
        viewModelScope.launch {
            try {
                onLoaded(repository.reportContexts(), null)
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
                onLoaded(null, "Nie udało się pobrać sesji pracy. Sprawdź połączenie i spróbuj ponownie.")
            }
        }
    }

    fun loadReportAttachment(attachmentId: String, onLoaded: (ByteArray?) -> Unit) {
        viewModelScope.launch { onLoaded(runCatching { repository.attachmentContent(attachmentId) }.getOrNull()) }
    }

    /**
     * Returns false synchronously when a check fails, after writing the message into state; true
     * means the upload was launched. The result then arrives through state and, on a non-blank
     * reportId, through onSubmitted.
     */
    fun submitReport(projectId: String, taskId: String?, type: String, workSessionId: String?, workScopeId: String, scope: String, description: String, taskStatus: String?, completionPercent: Int, problems: String, measuredItems: List<ReportMeasuredItem>, photos: List<String>, checklistComplete: Boolean, clientRequestId: String, existingReportId: String? = null, existingPhotoCount: Int = 0, submitNow: Boolean = true, checklistMask: Int? = null, workSegments: List<ReportWorkSegment> = emptyList(), quantityInputs: List<ReportQuantityInput> = emptyList(), onSubmitted: (ReportSubmissionResult) -> Unit): Boolean {
        val current = _state.value
        // Prevents a second submission while reportSubmitting from an earlier call is still set.
        if (current.reportSubmitting) return false
        // An unknown taskId yields null, whose projectId never equals projectId, so the context
        // check below rejects it.
        val task = taskId?.let { reportTasks[it] ?: current.tasks.firstOrNull { candidate -> candidate.id == it } }
        if ((taskId != null && task?.projectId != projectId) ||
            (reportProjects[projectId] == null && current.projects.none { it.id == projectId })
        ) {
            _state.value = current.copy(reportFeedback = "Nie można potwierdzić projektu lub zadania. Szkic pozostaje zapisany na urządzeniu; odśwież dane i spróbuj ponownie.")
            return false
        }
        // Sending requires WorkflowRules validation and then measured-item validation. A draft
        // only needs a non-blank description, so "  " gives the draft message.
        val validationError = if (submitNow) WorkflowRules.reportValidationError(description, photos.size, checklistComplete) ?: validateReportMeasuredItems(measuredItems) else description.trim().takeIf(String::isBlank)?.let { "Dodaj opis, aby zapisać szkic." }
        // Quantity validation runs for drafts too, before the context check, and its message goes
        // only to reportFeedback.
        val quantityError = validateReportQuantityInputs(quantityInputs, task?.quantityItems.orEmpty())
        if (quantityError != null) {
            _state.value = current.copy(reportFeedback = quantityError)
            return false
        }
        val canSaveInContext = canSaveReportInContext(task?.status, workSessionId, existingReportId)
        if (validationError != null || !canSaveInContext) {
            val message = validationError ?: "Raport można utworzyć tylko dla zadania w trakcie."
            _state.value = current.copy(feedback = message, reportFeedback = message)
            return false
        }
        // A final report also needs a non-blank work session id.
        if (type == ReportType.FINAL.value && workSessionId.isNullOrBlank()) {
            val message = "Poczekaj na potwierdzenie zakończenia sesji pracy."
            _state.value = current.copy(feedback = message, reportFeedback = message)
            return false
        }
        // When editing, the quantity entries of the existing report in state are merged with the
        // inputs. If the task has no quantity items and there are no inputs, an update is built
        // only when the existing report had entries; otherwise null is sent.
        val existingQuantityEntries = current.reports.find { it.id == existingReportId }?.quantityEntries
        val quantityEntries =
            if (task?.quantityItems.isNullOrEmpty() && quantityInputs.isEmpty()) {
                existingQuantityEntries?.takeIf(List<ReportQuantityEntry>::isNotEmpty)
                    ?.let { quantityInputs.toQuantityEntriesUpdate(it) }
            } else {
                quantityInputs.toQuantityEntriesUpdate(existingQuantityEntries)
            }
        // reportSubmitting is set here before launching, which is what the guard at the top checks
        // on the next call.
        _state.value = current.copy(feedback = "Wysyłanie raportu…", reportSubmitting = true, reportFeedback = null)
        viewModelScope.launch {
            val isFinal = type == ReportType.FINAL.value
            // Without a checklist mask every checklist flag falls back to checklistComplete.
            val acknowledgesCleanAreas = checklistMask?.let { it and 1 != 0 } ?: checklistComplete
            val acknowledgesWorkingAreas = checklistMask?.let { it and 2 != 0 } ?: checklistComplete
            val acknowledgesQualityGate = checklistMask?.let { it and 8 != 0 } ?: checklistComplete
            val noMissingMaterials =
                if (isFinal && checklistMask != null) checklistMask and 4 != 0 else null
            // Scope, description and problems are trimmed, and blank problems are sent as null.
            // Any exception becomes a failure that is handled below.
            val outcome = runCatching { repository.submitReport(ReportSubmission(projectId, task?.id, workSessionId, type, workScopeId, scope.trim(), description.trim(), taskStatus, completionPercent, problems.trim().takeIf(String::isNotBlank), measuredItems, acknowledgesCleanAreas, acknowledgesWorkingAreas, acknowledgesQualityGate, photos, clientRequestId, existingReportId, existingPhotoCount, submitNow, noMissingMaterials, workSegments, quantityEntries)) }
            outcome.onSuccess { submission ->
                if (submission.reportId.isBlank()) {
                    _state.value = _state.value.copy(feedback = "Backend nie potwierdził wysłania raportu. Spróbuj ponownie.", reportSubmitting = false, reportFeedback = "Backend nie potwierdził wysłania raportu. Spróbuj ponownie.")
                    return@onSuccess
                }
                // If the session changed during upload, the new session's state is left alone but
                // the caller is still notified.
                if (_state.value.sessionOwner != current.sessionOwner || _state.value.role != current.role) {
                    onSubmitted(submission)
                    return@onSuccess
                }
                // Only a sent final report stops work and clears the active task. A non-null
                // completionId selects the completion message, and lastReportSubmission changes
                // only when submitNow is true.
                _state.value = _state.value.copy(
                    workRunning = if (isFinal && submitNow) false else _state.value.workRunning,
                    activeTaskId = if (isFinal && submitNow) null else _state.value.activeTaskId,
                    feedback = if (!submitNow) "Szkic raportu został zapisany." else submission.completionId?.let { "Zadanie ukończone — wynik finansowy został zapisany." } ?: "Raport wysłany — oczekuje na akceptację.",
                    reportSubmitting = false,
                    reportFeedback = null,
                    lastReportSubmission = if (submitNow) submission else _state.value.lastReportSubmission
                )
                // refresh runs before the callback, so the callback sees the state already marked
                // as loading.
                refresh()
                onSubmitted(submission)
            }.onFailure {
                // Failure restores the form state with a message derived from the exception and
                // still refreshes.
                _state.value = _state.value.copy(feedback = reportSubmissionFailureMessage(it), reportSubmitting = false, reportFeedback = reportSubmissionFailureMessage(it))
                refresh()
            }
        }
        return true
    }

    /**
     * Only a known report with canApprove is sent; nothing changes locally until refresh. A false
     * confirmation leaves state untouched without feedback.
     */
    fun approveReport(reportId: String) {
        val report = _state.value.reports.firstOrNull { it.id == reportId } ?: return
        if (!report.canApprove) return
        viewModelScope.launch {
            runCatching { repository.approveReport(reportId) }
                .onSuccess { confirmed ->
                    if (!confirmed) return@onSuccess
                    _state.value = _state.value.copy(
                        feedback = "Zapisano decyzję o akceptacji raportu."
                    )
                    refresh()
                }.onFailure {
                    _state.value = _state.value.copy(feedback = "Nie udało się zaakceptować raportu.")
                }
        }
    }

    fun rejectReport(
        reportId: String,
        reason: String,
        onResult: (Boolean) -> Unit = {}
    ) {
        // The report must still be in state and returnable at call time; otherwise the caller gets
        // false together with feedback.
        val report =
            _state.value.reports.firstOrNull { it.id == reportId && it.canReturn }
                ?: run {
                    _state.value =
                        _state.value.copy(
                            feedback = "Ten raport nie jest już dostępny do zwrotu.",
                        )
                    onResult(false)
                    return
                }
        if (reason.isBlank()) {
            _state.value =
                _state.value.copy(
                    feedback = "Komentarz przy zwrocie jest wymagany.",
                )
            onResult(false)
            return
        }
        // While another return is in flight, this returns without feedback and without calling
        // onResult.
        if (_state.value.returningReportId != null) {
            return
        }
        // returningReportId marks the in-flight return and is cleared on every completion path
        // below.
        _state.value = _state.value.copy(feedback = null, returningReportId = reportId)
        viewModelScope.launch {
            runCatching { repository.returnReport(reportId, reason.trim()) }
                .onSuccess { confirmed ->
                    if (confirmed) {
                        // After confirmation the report is patched locally to the returned status
                        // with both actions disabled, so the list reflects it before refresh
                        // replaces the data.
                        _state.value =
                            _state.value.copy(
                                reports =
                                    _state.value.reports.map { item ->
                                        if (item.id == reportId) {
                                            item.copy(
                                                status = ReportStatus.REJECTED,
                                                rejectionReason = reason.trim(),
                                                backendStatus = "RETURNED",
                                                canApprove = false,
                                                canReturn = false,
                                            )
                                        } else {
                                            item
                                        }
                                    },
                                feedback = "Raport zwrócony do poprawy.",
                                returningReportId = null,
                            )
                        // onResult(true) fires before refresh starts.
                        onResult(true)
                        refresh()
                    } else {
                        _state.value =
                            _state.value.copy(
                                feedback = "Backend nie potwierdził zwrotu raportu. Spróbuj ponownie.",
                                returningReportId = null,
                            )
                        onResult(false)
                    }
                }.onFailure { error ->
                    val message = error.message?.takeIf(String::isNotBlank)
                        ?: "Nie udało się zwrócić raportu."
                    _state.value =
                        _state.value.copy(
                            feedback = message,
                            returningReportId = null,
                        )
                    onResult(false)
                }
        }
    }

    /**
     * Appends the trimmed text locally with fixed author and time labels; nothing is sent to the
     * repository.
     */
    fun send(threadId: String, text: String) {
        if (text.isBlank()) return
        _state.value = _state.value.copy(messages = _state.value.messages + ChatMessage(UUID.randomUUID().toString(), threadId, "Ty", text.trim(), "teraz", true))
    }

    /**
     * The notification is marked read locally first. A failed sync only sets feedback and does not
     * undo the local change.
     */
    fun markNotificationRead(id: String) {
        _state.value = _state.value.copy(
            notifications = _state.value.notifications.map {
                if (it.id == id) it.copy(read = true) else it
            }
        )
        viewModelScope.launch {
            runCatching { repository.markNotificationRead(id) }.onFailure {
                _state.value = _state.value.copy(feedback = "Nie udało się zsynchronizować odczytania powiadomienia.")
            }
        }
    }

    /**
     * logoutUseCase is awaited first; then every other child coroutine of viewModelScope is
     * cancelled, so a pending refresh or submission cannot write into the reset state. onComplete
     * runs last.
     */
    fun logout(onComplete: () -> Unit = {}) {
        viewModelScope.launch {
            logoutUseCase()
            // The logout coroutine's own Job is captured so the filter below does not cancel it.
            val current = currentCoroutineContext()[Job]
            viewModelScope.coroutineContext[Job]?.children?.filter { it != current }?.forEach { it.cancel() }
            refreshJob?.cancel()
            _state.value = UiState()
            reportProjects.clear()
            reportTasks.clear()
            onComplete()
        }
    }
}

/**
 * Two work-scope codes share one message, and other API codes use the exception message or fall
 * back to the HTTP status. Segment and quantity exceptions pass their message through, which may
 * be empty. I/O errors and everything else get a generic message saying the form remains open.
 */
fun reportSubmissionFailureMessage(error: Throwable): String = when (error) {
    is ApiCallException -> when (error.apiCode) {
        "WORK_SCOPE_NOT_IN_PROJECT", "WORK_SCOPE_REQUIRED" ->
            "Projekt nie ma aktywnego zakresu „Prace podczas godzin”. Odśwież dane projektu i ponów wysyłanie."
        "CHECKLIST_INCOMPLETE" ->
            "Platforma wymaga potwierdzenia dokumentacji zdjęciowej. Zaznacz czwarty punkt tylko jeśli możesz zgodnie z prawdą potwierdzić kompletność zdjęć (jeśli dotyczy); w przeciwnym razie zachowaj szkic."
        else -> error.message?.takeIf(String::isNotBlank)
            ?: "Serwer odrzucił raport (HTTP ${error.status})."
    }
    is ReportWorkSegmentsException, is TaskQuantitiesException ->
        error.message.orEmpty()
    is IOException ->
        "Brak połączenia. Formularz pozostał otwarty — sprawdź internet i ponów wysyłanie."
    else ->
        "Nie udało się wysłać raportu. Formularz pozostał otwarty — spróbuj ponownie."
}
