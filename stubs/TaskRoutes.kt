// Stand-in for the backend's task lists: a worker's own tasks, and the tasks a foreman, project
// manager or office role manages, from the tasks in ApiState; creating a task.
package pl.cytevex.app.stubs

import pl.cytevex.app.network.ApiTask
import pl.cytevex.app.network.TaskManagementBody
import pl.cytevex.app.tasks.TaskQuantityItem

fun Router.taskRoutes() {
    get("tasks/my") { respond(state.tasksOf(user().id).map { state.named(it) }) }
    get("tasks") {
        val me = user()
        val projectIds = state.visibleProjects(me).map { it.id }.toSet()
        respond(state.tasks.filter { it.projectId in projectIds }.map { state.named(it) })
    }
    // A task in a project the user manages (its project manager, a foreman of its crew, the office
    // roles); a repeated clientTaskId answers the task made the first time.
    post("tasks") {
        val me = user()
        val body = read<TaskManagementBody>()
        val project = state.project(body.projectId) ?: fail(404, "PROJECT_NOT_FOUND", "Nie znaleziono projektu.")
        val manages = when (me.role) {
            "PROJECT_MANAGER" -> project.managerId == me.id
            "FOREMAN" -> state.crews.any { it.foremanId == me.id && project.id in it.projectIds }
            "OWNER", "OFFICE_COORDINATOR" -> true
            else -> false
        }
        if (!manages) fail(403, "FORBIDDEN", "Brak uprawnienia do tworzenia zadań w tym projekcie.")
        if (body.name.isBlank()) fail(400, "VALIDATION_ERROR", "Podaj nazwę zadania.")
        val created = state.area { TaskCreations() }
        body.clientTaskId?.let { created.byClientId[it] }?.let { state.task(it) }?.let { return@post respond(it) }
        val task = ApiTask(
            state.newId("t"), body.projectId, body.name.trim(), body.description, body.instruction, body.priority, body.status,
            body.dueDate, body.plannedMinutes, 0.0, body.plannedQuantity, body.netValuePln, body.unit, body.crewId,
            body.responsibleEmployeeId, 1, rewardAmount = body.rewardAmount, location = body.location,
            importantInformation = body.importantInformation, progressPercent = body.progressPercent, assigneeIds = body.assigneeIds,
            completionCriteria = body.completionCriteria, stageId = body.stageId, parentTaskId = body.parentTaskId,
            quantityItems = body.quantityItems.orEmpty().map { TaskQuantityItem(state.newId("q"), it.name, it.unit, it.plannedQuantity, 0.0) },
        )
        state.tasks += task
        body.clientTaskId?.let { created.byClientId[it] = task.id }
        respond(task, 201)
    }
}

/** The task with the names of its responsible employee and assignees. */
fun ApiState.named(task: ApiTask) =
    task.copy(assigneeNames = (listOfNotNull(task.responsibleEmployeeId) + task.assigneeIds).mapNotNull { id -> user(id)?.let { id to it.displayName } }.toMap())

/** The tasks made through POST tasks, by the client's id for them. */
class TaskCreations { val byClientId = mutableMapOf<String, String>() }
