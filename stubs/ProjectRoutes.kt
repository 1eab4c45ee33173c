// Stand-in for the backend's project directory: the projects a user works on, computed from the
// crews, managers and tasks in ApiState. One JSON shape serves both of the app's readers of GET
// projects (ApiProject and ProjectDirectoryResponse), as the backend's list does.
package pl.cytevex.app.stubs

fun Router.projectRoutes() {
    get("projects") { respond(state.visibleProjects(user()).map { state.projectJson(it) }) }
    get("projects/{id}") {
        val project = state.visibleProjects(user()).firstOrNull { it.id == param("id") } ?: fail(404, "PROJECT_NOT_FOUND", "Nie znaleziono projektu.")
        respond(state.projectJson(project))
    }
}

/** Workers and foremen see their crews' projects, a project manager the managed ones, the office roles all. */
fun ApiState.visibleProjects(user: User): List<Project> = when (user.role) {
    "WORKER", "FOREMAN" -> crews.filter { user.id == it.foremanId || user.id in it.memberIds }.flatMap { it.projectIds }.distinct().mapNotNull(::project)
    "PROJECT_MANAGER" -> projects.filter { it.managerId == user.id }
    else -> projects.toList()
}

fun ApiState.projectJson(project: Project): Map<String, Any?> {
    val projectTasks = tasks.filter { it.projectId == project.id }
    return mapOf(
        "id" to project.id, "name" to project.name, "code" to project.code, "description" to project.description,
        "client" to project.client, "location" to project.location, "status" to project.status,
        "progress" to projectProgress(project.id), "startDate" to project.startDate, "plannedEndDate" to project.plannedEndDate,
        "memberCount" to crews.filter { project.id in it.projectIds }.sumOf { it.memberIds.size + 1 }, "managerId" to project.managerId,
        "workScopeDetails" to project.workScopes.map { scope ->
            val reportedHours = reports.filter { it.workScopeId == scope.id }.sumOf { it.workedMinutes } / 60.0
            mapOf(
                "id" to scope.id, "name" to scope.name, "plannedHours" to scope.plannedHours, "reportedHours" to reportedHours,
                "progress" to (scope.plannedHours?.takeIf { it > 0 }?.let { (reportedHours * 100 / it).toInt().coerceAtMost(100) } ?: progress(projectTasks)),
                "status" to project.status,
            )
        },
    )
}
