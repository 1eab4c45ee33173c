// Stand-in for the backend's task lists: a worker's own tasks, and the tasks a foreman, project
// manager or office role manages, and one task of a visible project, from the tasks in ApiState
// (POST tasks is in CrewRoutes).
package pl.cytevex.app.stubs

import pl.cytevex.app.network.ApiTask

fun Router.taskRoutes() {
    get("tasks/my") { respond(state.tasksOf(user().id).map { state.named(it) }) }
    get("tasks") {
        val me = user()
        val projectIds = state.visibleProjects(me).map { it.id }.toSet()
        respond(state.tasks.filter { it.projectId in projectIds }.map { state.named(it) })
    }
    get("tasks/{id}") {
        val projectIds = state.visibleProjects(user()).map { it.id }.toSet()
        respond(state.task(param("id"))?.takeIf { it.projectId in projectIds }?.let { state.named(it) } ?: fail(404, "TASK_NOT_FOUND", "Nie znaleziono zadania."))
    }
}

/** The task with the names of its responsible employee and assignees. */
fun ApiState.named(task: ApiTask) =
    task.copy(assigneeNames = (listOfNotNull(task.responsibleEmployeeId) + task.assigneeIds).mapNotNull { id -> user(id)?.let { id to it.displayName } }.toMap())

/** The tasks made through POST tasks, by the client's id for them. */
class TaskCreations { val byClientId = mutableMapOf<String, String>() }
