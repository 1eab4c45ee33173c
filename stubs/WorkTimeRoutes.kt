// Stand-in for the backend's work time: a user's work sessions (start, pause, resume, finish, the
// move to the next project and the continuation guard after 9 and 12 hours of continuous work),
// the time context, the day's summary, the month's earnings and the summary of a completed task.
// Sessions live in state.workSessions; a running session's time is brought up to date whenever the
// work time is read ([tickWorkSessions]). Money follows from the worked time and the user's hourly
// rate, task rewards from the tasks' rewards (approved once the task's final report is approved).
package pl.cytevex.app.stubs

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import kotlin.math.roundToLong
import pl.cytevex.app.network.ApiTask
import pl.cytevex.app.network.ContinuationGuardResponse
import pl.cytevex.app.network.DailySummaryResponse
import pl.cytevex.app.network.MonthlyEarningsResponse
import pl.cytevex.app.network.NextProjectBody
import pl.cytevex.app.network.StartWorkBody
import pl.cytevex.app.network.TaskCompletionResponse
import pl.cytevex.app.network.WorkProjectOptionResponse
import pl.cytevex.app.network.WorkSessionResponse
import pl.cytevex.app.network.WorkTimeContextResponse

/**
 * Each route that reads or changes a session first calls tickWorkSessions. For every ACTIVE
 * session, it adds the seconds since that session's countedAt mark and passes the session through
 * counted, so a threshold's grace countdown and the automatic pause only advance when a request
 * arrives. begin adds a new session and sets its mark. resume sets the mark again after the status
 * change, so time spent paused is skipped. store replaces a session in the user's list by id. The
 * daily summary, the month earnings and the completion summary add the hourly wages of sessions
 * started in the period to task rewards, all in minor units, and split the rewards by
 * rewardApproved.
 */
class WorkTimeArea {
    /** Running session id -> the moment up to which its stored workedSeconds are counted. */
    val countedAt = mutableMapOf<String, Instant>()
}

/** Continuous work after which the worker confirms going on; the timer pauses [GRACE_SECONDS] later. */
val continuationThresholds = listOf(9 * 60, 12 * 60)
const val GRACE_SECONDS = 600L

fun Router.workTimeRoutes() {
    get("work-sessions/context") { val me = user(); state.tickWorkSessions(); respond(state.workTimeContext(me)) }
    get("work-sessions/active") { val me = user(); state.tickWorkSessions(); state.openSession(me.id)?.let { respond(it) } ?: respondEmpty() }
    get("work-sessions/project-options") {
        respond(state.visibleProjects(user()).filter { it.status == "ACTIVE" }.map { WorkProjectOptionResponse(it.id, it.name, assignedToWorker = true) })
    }
    get("work-sessions/history") { val me = user(); state.tickWorkSessions(); respond(state.workSessions[me.id].orEmpty().sortedByDescending { it.startedAt }) }
    post("work-sessions/start") {
        val me = user()
        state.tickWorkSessions()
        val body = read<StartWorkBody>()
        if (state.openSession(me.id) != null) fail(409, "ACTIVE_SESSION_EXISTS", "Masz już rozpoczętą sesję pracy.")
        val projectId = body.projectId ?: fail(422, "PROJECT_SELECTION_REQUIRED", "Nie wybrano projektu.")
        state.checkWork(me, projectId, body.taskId)
        if (state.workSessions[me.id].orEmpty().any { it.status == "FINISHED" && it.reportRequired && !state.reported(it.id) }) {
            fail(409, "MISSING_REPORT_BLOCKS_START", "Poprzednia sesja pracy nie ma wysłanego raportu.")
        }
        respond(state.begin(me, projectId, body.taskId, previous = null), 201)
    }
    post("work-sessions/{id}/pause") { change("ACTIVE") { it.copy(status = "PAUSED") } }
    post("work-sessions/{id}/resume") {
        change("PAUSED") { it.copy(status = "ACTIVE", automaticPauseReason = null) }
        state.area { WorkTimeArea() }.countedAt[param("id")] = Instant.now()
    }
    post("work-sessions/{id}/finish") { change("ACTIVE", "PAUSED") { it.copy(status = "FINISHED", endedAt = now(), continuationGuard = null) } }
    post("work-sessions/{id}/next-project") {
        val me = user()
        val body = read<NextProjectBody>()
        val current = own(me, "ACTIVE", "PAUSED")
        if (body.projectId == current.projectId) fail(422, "SAME_PROJECT", "Praca już trwa w tym projekcie.")
        state.checkWork(me, body.projectId, body.taskId)
        state.store(me.id, current.copy(status = "FINISHED", endedAt = now(), continuationGuard = null))
        respond(state.begin(me, body.projectId, body.taskId, previous = current), 201)
    }
    post("work-sessions/{id}/confirm-continuation") {
        val me = user()
        val session = own(me, "ACTIVE", "PAUSED")
        val threshold = session.continuationGuard?.thresholdMinutes ?: fail(409, "CONTINUATION_NOT_DUE", "Nie ma progu do potwierdzenia.")
        respond(state.store(me.id, state.counted(session.copy(confirmedContinuationThresholdMinutes = session.confirmedContinuationThresholdMinutes + threshold))))
    }
    get("me/daily-summaries/{date}") {
        val me = user()
        state.tickWorkSessions()
        val date = runCatching { LocalDate.parse(param("date")) }.getOrNull() ?: fail(400, "INVALID_DATE", "Nieprawidłowa data.")
        respond(state.dailySummary(me, date))
    }
    get("me/earnings/current-month") {
        val me = user()
        state.tickWorkSessions()
        val month = YearMonth.from(state.today())
        val done = state.completions(me).filter { YearMonth.from(it.second) == month }
        val hourly = minor(state.sessionsOf(me.id) { YearMonth.from(it) == month }.sumOf { it.grossWage })
        val approved = done.filter { state.rewardApproved(it.first) }.sumOf { minor(it.first.rewardAmount) }
        val pending = done.filterNot { state.rewardApproved(it.first) }.sumOf { minor(it.first.rewardAmount) }
        respond(MonthlyEarningsResponse(month.toString(), hourly, approved, pending, 0, hourly + approved, "PLN", now()))
    }
    get("me/task-completions/{id}/summary") {
        val me = user()
        state.tickWorkSessions()
        val (task, day) = state.completions(me).firstOrNull { "tc-${it.first.id}" == param("id") } ?: fail(404, "COMPLETION_NOT_FOUND", "Nie znaleziono wyniku zadania.")
        val project = state.project(task.projectId)
        val worked = state.workSessions[me.id].orEmpty().filter { it.taskId == task.id }.sumOf { it.workedSeconds }
        val efficiency = task.plannedMinutes?.takeIf { worked > 0 }?.let { (it * 60L * 100 / worked).toInt() } ?: 0
        val daily = state.dailySummary(me, day)
        val next = state.tasksOf(me.id).filter(state::isOpen).sortedBy { it.dueDate ?: "9999-12-31" }.firstOrNull()
        val approved = state.rewardApproved(task)
        respond(TaskCompletionResponse(
            "tc-${task.id}", task.id, task.name, task.projectId, project?.code.orEmpty(), project?.name.orEmpty(),
            minor(task.rewardAmount), task.rewardCurrency, if (approved) "APPROVED" else "PENDING",
            if (approved) "Premia zatwierdzona" else "Premia czeka na akceptację raportu",
            worked, efficiency, daily.efficiencyPercent, daily.targetPercent, daily.teamAveragePercent, daily.differenceToTeamPercent,
            state.projectProgress(task.projectId), 100 / state.tasks.count { it.projectId == task.projectId && it.status != "CANCELLED" }.coerceAtLeast(1),
            daily.monthEarningsMinor, next?.id, next?.name, now(), final = true,
        ))
    }
}

/** Brings every running session's time up to now, with its money, guard and automatic pause. */
fun ApiState.tickWorkSessions() {
    val countedAt = area { WorkTimeArea() }.countedAt
    val now = Instant.now()
    workSessions.values.forEach { sessions ->
        sessions.replaceAll { session ->
            if (session.status != "ACTIVE") return@replaceAll session
            val since = countedAt[session.id] ?: now
            val add = Duration.between(since, now).seconds.coerceAtLeast(0)
            countedAt[session.id] = since.plusSeconds(add)
            counted(session.copy(workedSeconds = session.workedSeconds + add, continuationWorkedSeconds = session.continuationWorkedSeconds + add))
        }
    }
}

/**
 * [session] with its money and continuation guard: once the continuous time passes a threshold
 * not yet confirmed, the guard counts down [GRACE_SECONDS]; at zero the session pauses and the
 * time past that point is not counted.
 */
fun ApiState.counted(session: WorkSessionResponse): WorkSessionResponse {
    val threshold = continuationThresholds.firstOrNull { it !in session.confirmedContinuationThresholdMinutes && session.continuationWorkedSeconds >= it * 60L }
    val expiresAt = threshold?.let { it * 60L + GRACE_SECONDS }
    val overrun = if (session.status == "ACTIVE" && expiresAt != null) (session.continuationWorkedSeconds - expiresAt).coerceAtLeast(0) else 0
    val worked = session.workedSeconds - overrun
    val continuous = session.continuationWorkedSeconds - overrun
    val expired = session.status == "ACTIVE" && expiresAt != null && continuous >= expiresAt
    val gross = worked * session.hourlyRate / 3600
    return session.copy(
        workedSeconds = worked,
        continuationWorkedSeconds = continuous,
        status = if (expired) "PAUSED" else session.status,
        automaticPauseReason = if (expired) "CONTINUATION_NOT_CONFIRMED" else session.automaticPauseReason,
        grossWage = (gross * 100).roundToLong() / 100.0,
        employerCost = (gross * session.employerCostMultiplier * 100).roundToLong() / 100.0,
        continuationGuard = threshold?.let {
            ContinuationGuardResponse(it, if (expired) "EXPIRED" else "PENDING", continuous, expiresAt!!, (expiresAt - continuous).coerceAtLeast(0), null, null)
        },
    )
}

private fun ApiState.begin(user: User, projectId: String, taskId: String?, previous: WorkSessionResponse?): WorkSessionResponse {
    val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
    val session = WorkSessionResponse(
        id = newId("s"), projectId = projectId, taskId = taskId, startedAt = now.toString(), status = "ACTIVE", workedSeconds = 0,
        hourlyRate = user.hourlyRate, confirmedContinuationThresholdMinutes = previous?.confirmedContinuationThresholdMinutes.orEmpty(),
        reportRequired = true, continuationOfSessionId = previous?.id, continuationWorkedSeconds = previous?.continuationWorkedSeconds ?: 0,
    )
    workSessions.getOrPut(user.id) { mutableListOf() } += session
    area { WorkTimeArea() }.countedAt[session.id] = now
    return session
}

private fun ApiState.checkWork(user: User, projectId: String, taskId: String?) {
    visibleProjects(user).firstOrNull { it.id == projectId } ?: fail(404, "PROJECT_NOT_FOUND", "Nie znaleziono projektu lub nie jesteś do niego przypisany.")
    if (taskId != null) {
        val task = task(taskId) ?: fail(404, "TASK_NOT_FOUND", "Nie znaleziono zadania.")
        if (task.projectId != projectId) fail(422, "TASK_PROJECT_MISMATCH", "Zadanie należy do innego projektu.")
    }
}

/** The signed-in user's session {id}, when its status is one of [statuses]. */
private fun Call.own(user: User, vararg statuses: String): WorkSessionResponse {
    state.tickWorkSessions()
    val session = state.workSessions[user.id].orEmpty().firstOrNull { it.id == param("id") } ?: fail(404, "WORK_SESSION_NOT_FOUND", "Nie znaleziono sesji pracy.")
    if (session.status !in statuses) fail(409, "INVALID_SESSION_STATUS", "Sesja pracy ma status ${session.status}.")
    return session
}

private fun Call.change(vararg from: String, update: (WorkSessionResponse) -> WorkSessionResponse) {
    val me = user()
    respond(state.store(me.id, update(own(me, *from))))
}

private fun ApiState.store(userId: String, session: WorkSessionResponse): WorkSessionResponse {
    val sessions = workSessions.getValue(userId)
    sessions[sessions.indexOfFirst { it.id == session.id }] = session
    return session
}

/** A session is reported once a report on it has been sent. */
private fun ApiState.reported(sessionId: String) = reports.any { it.workSessionId == sessionId && it.status !in setOf("DRAFT", "READY") }

private fun ApiState.sessionsOf(userId: String, day: (LocalDate) -> Boolean) = workSessions[userId].orEmpty().filter { day(dayOf(it.startedAt)) }

private fun ApiState.workTimeContext(user: User): WorkTimeContextResponse {
    val open = openSession(user.id)
    val today = sessionsOf(user.id) { it == today() }
    val project = project(open?.projectId) ?: project(workSessions[user.id]?.lastOrNull()?.projectId) ?: visibleProjects(user).firstOrNull { it.status == "ACTIVE" }
    val task = task(open?.taskId) ?: tasksOf(user.id).firstOrNull { it.status == "IN_PROGRESS" && it.projectId == project?.id }
    return WorkTimeContextResponse(
        user.id, user.displayName, user.role, user.jobTitle, project?.id, project?.name, task?.id, task?.name, open,
        today.sumOf { it.workedSeconds }, today.sumOf { it.grossWage }, today.sumOf { it.employerCost },
        user.hourlyRate.takeIf { it > 0 }, 1.0, "PLN", user.hourlyRate > 0, users.count { openSession(it.id) != null },
    )
}

/** The user's completed tasks with the day each was completed. */
private fun ApiState.completions(user: User): List<Pair<ApiTask, LocalDate>> = tasksOf(user.id).filter { it.status == "COMPLETED" }
    .mapNotNull { task -> (task.actualEndDate ?: task.dueDate)?.let { task to LocalDate.parse(it.take(10)) } }

/** A task's reward is approved with its final report, or at once when it needs no approval. */
private fun ApiState.rewardApproved(task: ApiTask) =
    !task.rewardRequiresApproval || reports.any { it.taskId == task.id && it.reportType == "FINAL" && it.status == "APPROVED" }

/** Completed share of the tasks due on [date], in percent. */
private fun ApiState.efficiency(userId: String, date: LocalDate): Int {
    val due = tasksOf(userId).filter { it.dueDate == date.toString() && it.status != "CANCELLED" }
    return if (due.isEmpty()) 0 else due.count { it.status == "COMPLETED" } * 100 / due.size
}

private fun ApiState.dailySummary(user: User, date: LocalDate): DailySummaryResponse {
    val day = sessionsOf(user.id) { it == date }
    val month = sessionsOf(user.id) { YearMonth.from(it) == YearMonth.from(date) && !it.isAfter(date) }
    val done = completions(user)
    val approvedOn = { filter: (LocalDate) -> Boolean -> done.filter { filter(it.second) && rewardApproved(it.first) }.sumOf { minor(it.first.rewardAmount) } }
    val hourly = minor(day.sumOf { it.grossWage })
    val approved = approvedOn { it == date }
    val efficiency = efficiency(user.id, date)
    val team = crews.firstOrNull { user.id in it.memberIds }?.memberIds?.map { efficiency(it, date) }?.average()?.toInt()
    return DailySummaryResponse(
        "ds-${user.id}-$date", user.id, user.displayName, date.toString(), day.sumOf { it.workedSeconds },
        done.count { it.second == date }, tasksOf(user.id).count { it.dueDate == date.toString() && it.status != "CANCELLED" },
        hourly, approved, done.filter { it.second == date && !rewardApproved(it.first) }.sumOf { minor(it.first.rewardAmount) }, 0, hourly + approved,
        minor(month.sumOf { it.grossWage }) + approvedOn { YearMonth.from(it) == YearMonth.from(date) && !it.isAfter(date) },
        "PLN", efficiency, 100, team, team?.let { efficiency - it }, (6 downTo 0).map { efficiency(user.id, date.minusDays(it.toLong())) },
        date.isBefore(today()), now(),
    )
}

private fun minor(amount: Double) = (amount * 100).roundToLong()

