// Stand-in for the backend's task lists: a worker's own tasks, and the tasks a foreman, project
// manager or office role manages, and one task of a visible project, from the tasks in ApiState.
package pl.cytevex.app.stubs

fun Router.taskRoutes() {
    get("tasks/my") { respond(state.tasksOf(user().id)) }
    get("tasks") {
        val me = user()
        val projectIds = state.visibleProjects(me).map { it.id }.toSet()
        respond(state.tasks.filter { it.projectId in projectIds })
    }
    get("tasks/{id}") {
        val projectIds = state.visibleProjects(user()).map { it.id }.toSet()
        respond(state.task(param("id"))?.takeIf { it.projectId in projectIds } ?: fail(404, "TASK_NOT_FOUND", "Nie znaleziono zadania."))
    }
}
