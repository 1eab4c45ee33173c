// Stand-in for the backend's project directory: the projects a user works on, computed from the
// crews, managers and tasks in ApiState. One JSON shape serves both of the app's readers of GET
// projects (ApiProject and ProjectDirectoryResponse), as the backend's list does; one project, its
// team, the roles' permissions and creating a project (PROJECTS_MANAGE).
package pl.cytevex.app.stubs

import pl.cytevex.app.projects.ProjectCreateInput
import pl.cytevex.app.projects.ProjectsRolePermissions
import pl.cytevex.app.projects.ProjectsTeamMember
import pl.cytevex.app.projects.ProjectsTeamResponse

fun Router.projectRoutes() {
    get("projects") { respond(state.visibleProjects(user()).map { state.projectJson(it) }) }
    get("projects/{id}") { respond(state.projectJson(visibleProject())) }
    get("role-permissions") { user(); respond(state.rolePermissions.map { (role, permissions) -> ProjectsRolePermissions(role, permissions) }) }
    // Its managers (PROJECTS_MANAGE) and the foremen of its crews see a project's team.
    get("projects/{id}/team") {
        val me = user()
        val project = visibleProject()
        val projectCrews = state.crews.filter { project.id in it.projectIds }
        if (!state.can(me, "PROJECTS_MANAGE") && projectCrews.none { it.foremanId == me.id }) fail(403, "FORBIDDEN", "Brak uprawnień do zespołu projektu.")
        val members = listOfNotNull(state.user(project.managerId)?.let { ProjectsTeamMember(it.id, it.displayName, it.jobTitle, "Kierownik projektu") }) +
            projectCrews.flatMap { crew ->
                (listOf(crew.foremanId) + crew.memberIds).mapNotNull(state::user).map {
                    ProjectsTeamMember(it.id, it.displayName, it.jobTitle, if (it.id == crew.foremanId) "Brygadzista" else "Pracownik", crew.name)
                }
            }
        respond(ProjectsTeamResponse(project.id, members))
    }
    post("projects") {
        val me = user()
        if (!state.can(me, "PROJECTS_MANAGE")) fail(403, "FORBIDDEN", "Brak uprawnień do tworzenia projektów.")
        val input = read<ProjectCreateInput>()
        if (input.code.trim().length !in 1..40 || input.name.trim().length !in 1..180) fail(400, "VALIDATION_ERROR", "Podaj kod i nazwę projektu.")
        if (state.projects.any { it.code.equals(input.code.trim(), ignoreCase = true) }) fail(409, "PROJECT_CODE_TAKEN", "Projekt o tym kodzie już istnieje.")
        val project = Project(
            state.newId("p"), input.code.trim(), input.name.trim(), input.description, input.client, input.location, input.status,
            input.startDate, input.plannedEndDate, managerId = if (me.role == "PROJECT_MANAGER") me.id else null,
        )
        state.projects += project
        respond(state.projectJson(project), 201)
    }
}

fun ApiState.can(user: User, permission: String) = permission in rolePermissions[user.role].orEmpty()

/** The project of the path's {id}, when the signed-in user sees it; else 404. */
fun Call.visibleProject(): Project =
    state.visibleProjects(user()).firstOrNull { it.id == param("id") } ?: fail(404, "PROJECT_NOT_FOUND", "Nie znaleziono projektu.")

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
