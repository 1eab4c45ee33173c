// Stand-in for the backend's crew management: the task-management context of the foreman's crew (for a
// project manager and the owner, the crew on their projects), creating, changing and archiving tasks,
// the crew's hours today and a member's sessions (employee-hours), a user's own work-session history
// (the crew's project conversations come from ChatRoutes).
// Everything is computed from the crews, users, projects, tasks, work sessions and reports in
// ApiState; created and changed tasks are stored there.
package pl.cytevex.app.stubs

import java.time.Instant
import java.time.LocalDate
import pl.cytevex.app.crew.CrewHoursDetailResponse
import pl.cytevex.app.crew.CrewHoursPageResponse
import pl.cytevex.app.crew.CrewHoursRowResponse
import pl.cytevex.app.crew.CrewHoursSessionResponse
import pl.cytevex.app.crew.CrewTimePolicyResponse
import pl.cytevex.app.network.ApiTask
import pl.cytevex.app.network.TaskManagementBody
import pl.cytevex.app.network.TaskManagementContextResponse
import pl.cytevex.app.network.TaskManagementEmployeeResponse
import pl.cytevex.app.network.TaskManagementProjectResponse
import pl.cytevex.app.tasks.TaskQuantityItem

fun Router.crewRoutes() {
    get("tasks/management-context") {
        val crew = state.seenCrew(user())
        respond(
            TaskManagementContextResponse(
                crew.id, crew.name,
                crew.projectIds.mapNotNull(state::project).map { TaskManagementProjectResponse(it.id, it.code, it.name, it.location) },
                crew.memberIds.mapNotNull(state::user).map { TaskManagementEmployeeResponse(it.id, it.displayName, it.jobTitle) },
            ),
        )
    }
    // A repeated clientTaskId answers the task made the first time.
    post("tasks") {
        val me = user()
        if (me.role == "WORKER") fail(403, "FORBIDDEN", "Brak uprawnienia do tworzenia zadań w tym projekcie.")
        val body = state.checkedTask(me, read<TaskManagementBody>())
        val created = state.area { TaskCreations() }
        body.clientTaskId?.let { created.byClientId[it] }?.let { state.task(it) }?.let { return@post respond(it) }
        val task = body.toTask(state.newId("t"), 1, null)
        state.tasks += task
        body.clientTaskId?.let { created.byClientId[it] = task.id }
        respond(task, 201)
    }
    put("tasks/{id}") {
        val me = user()
        val previous = state.manageableTask(me, param("id"))
        val body = state.checkedTask(me, read<TaskManagementBody>())
        if (body.expectedVersion != null && body.expectedVersion != previous.version) {
            fail(409, "VERSION_CONFLICT", "Zadanie zostało zmienione przez kogoś innego. Odśwież listę.")
        }
        val task = body.toTask(previous.id, previous.version + 1, previous)
        state.tasks[state.tasks.indexOf(previous)] = task
        respond(task)
    }
    delete("tasks/{id}") { state.tasks.remove(state.manageableTask(user(), param("id"))) }
    get("employee-hours") {
        val me = user()
        val crew = state.crews.firstOrNull { it.id == query["crewId"] } ?: fail(404, "CREW_NOT_FOUND", "Nie znaleziono brygady.")
        if (!state.seesCrew(me, crew)) fail(403, "FORBIDDEN", "To nie jest Twoja brygada.")
        val page = query["page"]?.toIntOrNull() ?: 0
        val size = query["size"]?.toIntOrNull()?.takeIf { it > 0 } ?: 100
        val members = crew.memberIds.mapNotNull(state::user).sortedBy { it.displayName }
            .let { if (query["direction"] == "desc") it.reversed() else it }
        val rows = members.drop(page * size).take(size).map { member ->
            val open = state.openSession(member.id)
            val today = state.workSessions[member.id].orEmpty().filter { state.dayOf(it.startedAt) == state.today() }
            val project = state.project(open?.projectId ?: today.lastOrNull()?.projectId)
            CrewHoursRowResponse(member.id, member.displayName, member.jobTitle, today.sumOf { it.workedSeconds }, open?.status ?: "OFFLINE", project?.id, project?.name)
        }
        respond(CrewHoursPageResponse(Instant.now().toString(), rows, members.size, (members.size + size - 1) / size, page, size, CrewTimePolicyResponse(state.zone.id)))
    }
    get("employee-hours/{employeeId}") {
        val me = user()
        val member = state.user(param("employeeId"))?.takeIf { employee -> state.crews.any { state.seesCrew(me, it) && employee.id in it.memberIds } }
            ?: fail(404, "EMPLOYEE_NOT_FOUND", "Nie znaleziono pracownika brygady.")
        val from = query["from"]?.let(LocalDate::parse) ?: state.today()
        val to = query["to"]?.let(LocalDate::parse) ?: from
        val sessions = state.workSessions[member.id].orEmpty().filter { state.dayOf(it.startedAt) in from..to }.map { session ->
            CrewHoursSessionResponse(
                session.id, session.startedAt, session.endedAt, session.workedSeconds, session.status,
                state.project(session.projectId)?.name, state.task(session.taskId)?.name,
                state.reports.lastOrNull { it.workSessionId == session.id }?.status ?: "NO_REPORT",
            )
        }
        respond(CrewHoursDetailResponse(member.id, member.displayName, member.jobTitle, sessions))
    }
    get("work-sessions/history") { respond(state.workSessions[user().id].orEmpty()) }
}

/** The crew the user sees (a foreman the one he leads); a user who sees none has no task-management context. */
fun ApiState.seenCrew(user: User): Crew =
    crews.firstOrNull { seesCrew(user, it) } ?: fail(404, "CREW_NOT_FOUND", "Nie przypisano brygady.")

/** A foreman sees the crew he leads; a project manager and the owner the crews that work on the projects they see. */
private fun ApiState.seesCrew(user: User, crew: Crew): Boolean =
    crew.foremanId == user.id || (user.role in setOf("PROJECT_MANAGER", "OWNER") && visibleProjects(user).any { it.id in crew.projectIds })

/** A task of a project the user works on; a foreman manages only his crew's tasks. */
private fun ApiState.manageableTask(user: User, id: String): ApiTask {
    val task = task(id) ?: fail(404, "TASK_NOT_FOUND", "Nie znaleziono zadania.")
    if (visibleProjects(user).none { it.id == task.projectId } || (user.role == "FOREMAN" && task.crewId != seenCrew(user).id)) {
        fail(403, "FORBIDDEN", "Brak dostępu do zadania.")
    }
    return task
}

private fun ApiState.checkedTask(user: User, body: TaskManagementBody): TaskManagementBody {
    if (body.name.isBlank()) fail(400, "VALIDATION_ERROR", "Nazwa zadania jest wymagana.")
    if (visibleProjects(user).none { it.id == body.projectId }) fail(403, "FORBIDDEN", "Brak dostępu do projektu.")
    if (user.role == "FOREMAN") {
        val crew = seenCrew(user)
        if (body.crewId != crew.id || (body.assigneeIds + listOfNotNull(body.responsibleEmployeeId)).any { it !in crew.memberIds }) {
            fail(403, "FORBIDDEN", "Zadanie można przypisać tylko pracownikom własnej brygady.")
        }
    }
    return body
}

/** Quantities already reported on a plan row that stays are kept. */
private fun TaskManagementBody.toTask(id: String, version: Long, previous: ApiTask?) = ApiTask(
    id = id, projectId = projectId, name = name.trim(), description = description, instruction = instruction,
    priority = priority, status = status, dueDate = dueDate, plannedMinutes = plannedMinutes,
    completedQuantity = previous?.completedQuantity ?: 0.0, plannedQuantity = plannedQuantity, netValuePln = netValuePln,
    unit = unit, crewId = crewId, responsibleEmployeeId = responsibleEmployeeId, version = version,
    rewardAmount = rewardAmount, rewardCurrency = rewardCurrency, rewardRequiresApproval = rewardRequiresApproval,
    rewardPolicyVersion = rewardPolicyVersion, location = location, importantInformation = importantInformation,
    guaranteePercent = guaranteePercent, plannedStartDate = plannedStartDate, progressPercent = progressPercent,
    assigneeIds = assigneeIds, completionCriteria = completionCriteria, stageId = stageId, parentTaskId = parentTaskId,
    wbsCode = wbsCode, sortOrder = sortOrder, actualStartDate = actualStartDate, actualEndDate = actualEndDate,
    delayReason = delayReason, blockerReason = blockerReason, criticalOverride = criticalOverride,
    quantityItems = quantityItems?.map { plan ->
        val itemId = plan.id ?: "q-${java.util.UUID.randomUUID()}"
        TaskQuantityItem(itemId, plan.name, plan.unit, plan.plannedQuantity, previous?.quantityItems?.firstOrNull { it.id == itemId }?.reportedQuantity ?: 0.0)
    } ?: previous?.quantityItems.orEmpty(),
    quantityProgressPercent = previous?.quantityProgressPercent,
)
