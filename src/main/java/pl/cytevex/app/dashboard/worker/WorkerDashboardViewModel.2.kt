package pl.cytevex.app.dashboard.worker

import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import pl.cytevex.app.data.withHourlyWorkScope
import pl.cytevex.app.data.ProjectWorkScope
import pl.cytevex.app.data.repositories.WorkerFinanceRuntime
import pl.cytevex.app.data.repositories.WorkerRuntime
import pl.cytevex.app.data.repositories.WorkerTaskRuntime
import pl.cytevex.app.network.ApiCallException

/**
 * Builds a three-line message with a reason and a suggestion. A blank server message falls back to
 * text that names the HTTP status.
 */
fun workerStartFailureMessage(error: Throwable): String {
    val reason = when (error) {
        is ApiCallException -> error.message
            ?.takeUnless(String::isBlank)
            ?: "Serwer odrzucił rozpoczęcie pracy (HTTP ${error.status})."

        is IOException -> "Brak połączenia z serwerem."
        else -> "Aplikacja nie otrzymała poprawnej odpowiedzi z serwera."
    }
    // Branches are checked in order, so the specific apiCode hints win over the generic status
    // hints. For example, ACTIVE_SESSION_EXISTS sent with status 409 gets its own hint, not the
    // 409 one.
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
        error is ApiCallException && error.status >= 500 ->
            "Spróbuj ponownie za chwilę; jeśli błąd wróci, zgłoś go administratorowi."
        else ->
            "Odśwież dane i spróbuj ponownie; jeśli problem się powtórzy, przekaż tę notatkę administratorowi."
    }
    return "Nie udało się rozpocząć pracy.\nPowód: $reason\nSugerowane działanie: $suggestion"
}

/**
 * Recomputes both earnings from the current second counters, so call it after any change to those
 * counters.
 */
private fun WorkerDashboardUiState.withLiveEarnings(): WorkerDashboardUiState = copy(
    monthlyEarnings = hourlyRate.forWorkedSeconds(monthlyWorkedSeconds),
    dailyEarnings = hourlyRate.forWorkedSeconds(todayWorkedSeconds)
)

/**
 * The rate is in minor units per hour, rounded half-up to a whole minor unit. Example: 2500 × 5400
 * s / 3600 = 3750; a single second gives 0.69, which rounds to 1. Negative seconds count as zero.
 */
fun Money.forWorkedSeconds(seconds: Long): Money = Money(
    BigDecimal.valueOf(minor)
        .multiply(BigDecimal.valueOf(seconds.coerceAtLeast(0)))
        .divide(BigDecimal.valueOf(3600), 0, RoundingMode.HALF_UP)
        .longValue()
)

/**
 * The clock reads 0 in IDLE and FINISHED, even if workdaySeconds is still set.
 */
fun WorkerDashboardUiState.dailyClockSeconds(): Long =
    if (phase !in setOf(WorkPhase.IDLE, WorkPhase.FINISHED)) workdaySeconds.coerceAtLeast(0) else 0

fun WorkerRuntime.activeWorkdaySeconds(): Long =
    if (sessionId == null || sessionStatus !in setOf("ACTIVE", "PAUSED")) {
        0
    } else {
        // Takes the larger value, so a continued session never shows less than the time already
        // worked.
        maxOf(continuationWorkedSeconds, elapsedSeconds.coerceAtLeast(0))
    }

/**
 * Clearing workSelectionMade makes workerSelectionValid return false until the worker picks again.
 */
fun WorkerDashboardUiState.afterSuccessfulStop(finishedSessionId: String): WorkerDashboardUiState =
    copy(
        phase = WorkPhase.FINISHED,
        activeSessionId = null,
        completedSessionId = finishedSessionId,
        activeTaskId = null,
        selectedProjectId = null,
        selectedScopeId = null,
        selectedTaskId = null,
        workSelectionMade = false,
        elapsedSeconds = 0,
        workdaySeconds = 0,
        sessionStartedAt = null,
        pauseStartedAt = null,
        developerFeedback = "",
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
    // Waiting time counts only if work was running. A paused session adds nothing.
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
 * A null amount shows as zero, and the flag marks the summary as unavailable.
 */
fun WorkerDashboardUiState.withApprovedMonthlyBonus(
    finance: WorkerFinanceRuntime
): WorkerDashboardUiState = copy(
    monthlyTaskBonus = Money(finance.approvedTaskRewardsMinor ?: 0L),
    summaryFinanceAvailable = finance.approvedTaskRewardsMinor != null
)

fun retainedWorkerTask(
    activeSessionId: String?,
    activeTaskId: String?,
    previousTaskId: String?,
    projectId: String?,
    tasks: List<WorkerTaskRuntime>
): String? {
    // During a session, the active task is kept without checking it against the list.
    if (activeSessionId != null) return activeTaskId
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
    withHourlyWorkScope(scopes).sortedWith(
        compareBy<ProjectWorkScope> { scope -> if (scope.name != "Prace podczas godzin") 1 else 0 }
    )

fun workerSelectionValid(state: WorkerDashboardUiState): Boolean {
    val projectId = state.selectedProjectId ?: return false
    if (!state.workSelectionMade || state.availableProjects.isEmpty() ||
        state.availableProjects.none { project -> project.id == projectId }
    ) {
        return false
    }
    // A selected task takes priority, and the scope is then not checked.
    state.selectedTaskId?.let { taskId ->
        return state.tasksAvailable && state.assignedTasks.any { task ->
            task.id == taskId &&
                task.projectId == projectId &&
                task.status.uppercase(Locale.ROOT) !in setOf("DONE", "COMPLETED", "CANCELLED")
        }
    }
    // Unlike task status, scope status is compared case-sensitively.
    return state.scopesAvailable && state.projectScopes[projectId].orEmpty()
        .any { scope -> scope.id == state.selectedScopeId && scope.status != "CANCELLED" }
}
