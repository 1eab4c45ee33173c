// Stand-in for the backend's work time: a user's work sessions (start, pause, resume, finish), the
// time context and the history. Sessions live in state.workSessions; a running session's time is
// brought up to date whenever the work time is read ([tickWorkSessions]); money follows from the
// worked time and the user's hourly rate. (Written for the office roles' personal time card, in
// the same shape as the worker area's work-time routes.)
package pl.cytevex.app.stubs

import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import pl.cytevex.app.network.StartWorkBody
import pl.cytevex.app.network.WorkProjectOptionResponse
import pl.cytevex.app.network.WorkSessionResponse
import pl.cytevex.app.network.WorkTimeContextResponse

class WorkTimeArea {
    /** Running session id -> the moment up to which its stored workedSeconds are counted. */
    val countedAt = mutableMapOf<String, Instant>()
}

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
        state.visibleProjects(me).firstOrNull { it.id == projectId } ?: fail(404, "PROJECT_NOT_FOUND", "Nie znaleziono projektu lub nie jesteś do niego przypisany.")
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val session = WorkSessionResponse(
            id = state.newId("s"), projectId = projectId, taskId = body.taskId, startedAt = now.toString(), status = "ACTIVE",
            workedSeconds = 0, hourlyRate = me.hourlyRate, reportRequired = me.role in setOf("WORKER", "FOREMAN"),
        )
        state.workSessions.getOrPut(me.id) { mutableListOf() } += session
        state.area { WorkTimeArea() }.countedAt[session.id] = now
        respond(session, 201)
    }
    post("work-sessions/{id}/pause") { change("ACTIVE") { it.copy(status = "PAUSED") } }
    post("work-sessions/{id}/resume") {
        change("PAUSED") { it.copy(status = "ACTIVE") }
        state.area { WorkTimeArea() }.countedAt[param("id")] = Instant.now()
    }
    post("work-sessions/{id}/finish") { change("ACTIVE", "PAUSED") { it.copy(status = "FINISHED", endedAt = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()) } }
}

/** Brings every running session's time and money up to now. */
fun ApiState.tickWorkSessions() {
    val countedAt = area { WorkTimeArea() }.countedAt
    val now = Instant.now()
    workSessions.values.forEach { sessions ->
        sessions.replaceAll { session ->
            if (session.status != "ACTIVE") return@replaceAll session
            val since = countedAt[session.id] ?: now
            val add = Duration.between(since, now).seconds.coerceAtLeast(0)
            countedAt[session.id] = since.plusSeconds(add)
            val worked = session.workedSeconds + add
            val gross = worked * session.hourlyRate / 3600
            session.copy(workedSeconds = worked, continuationWorkedSeconds = session.continuationWorkedSeconds + add, grossWage = gross, employerCost = gross * session.employerCostMultiplier)
        }
    }
}

/** The signed-in user's session {id} moved from one of [from] by [update]. */
private fun Call.change(vararg from: String, update: (WorkSessionResponse) -> WorkSessionResponse) {
    val me = user()
    state.tickWorkSessions()
    val sessions = state.workSessions[me.id] ?: fail(404, "WORK_SESSION_NOT_FOUND", "Nie znaleziono sesji pracy.")
    val index = sessions.indexOfFirst { it.id == param("id") }.takeIf { it >= 0 } ?: fail(404, "WORK_SESSION_NOT_FOUND", "Nie znaleziono sesji pracy.")
    if (sessions[index].status !in from) fail(409, "INVALID_SESSION_STATUS", "Sesja pracy ma status ${sessions[index].status}.")
    sessions[index] = update(sessions[index])
    respond(sessions[index])
}

private fun ApiState.workTimeContext(user: User): WorkTimeContextResponse {
    val open = openSession(user.id)
    val today = workSessions[user.id].orEmpty().filter { dayOf(it.startedAt) == today() }
    val project = project(open?.projectId) ?: project(workSessions[user.id]?.lastOrNull()?.projectId) ?: visibleProjects(user).firstOrNull { it.status == "ACTIVE" }
    val task = task(open?.taskId) ?: tasksOf(user.id).firstOrNull { it.status == "IN_PROGRESS" && it.projectId == project?.id }
    return WorkTimeContextResponse(
        user.id, user.displayName, user.role, user.jobTitle, project?.id, project?.name, task?.id, task?.name, open,
        today.sumOf { it.workedSeconds }, today.sumOf { it.grossWage }, today.sumOf { it.employerCost },
        user.hourlyRate.takeIf { it > 0 }, 1.0, "PLN", user.hourlyRate > 0, users.count { openSession(it.id) != null },
    )
}
