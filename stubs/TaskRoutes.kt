// Stand-in for the backend's task lists: a worker's own tasks, and the tasks a foreman, project
// manager or office role manages, from the tasks in ApiState.
package pl.cytevex.app.stubs

fun Router.taskRoutes() {
    get("tasks/my") { respond(state.tasksOf(user().id)) }
    get("tasks") {
        val me = user()
        val projectIds = state.visibleProjects(me).map { it.id }.toSet()
        respond(state.tasks.filter { it.projectId in projectIds })
    }
}
