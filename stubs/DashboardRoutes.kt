// Stand-in for the backend's role dashboards (worker, foreman, project manager, owner, office), each
// computed from the users, crews, projects, tasks, work sessions, reports, notifications and
// heartbeats in ApiState. The supply dashboard is served with the warehouse (SupplyRoutes.kt).
package pl.cytevex.app.stubs

import java.time.OffsetDateTime
import java.time.YearMonth
import pl.cytevex.app.network.ActiveWorkerResponse
import pl.cytevex.app.network.ApiTask
import pl.cytevex.app.network.CrewSummaryResponse
import pl.cytevex.app.network.DashboardNotification
import pl.cytevex.app.network.DashboardProject
import pl.cytevex.app.network.DashboardSession
import pl.cytevex.app.network.DashboardTask
import pl.cytevex.app.network.DashboardUser
import pl.cytevex.app.network.FinanceSummaryResponse
import pl.cytevex.app.network.ForemanDashboardResponse
import pl.cytevex.app.network.ManagerCrewSummary
import pl.cytevex.app.network.ManagerProjectSummary
import pl.cytevex.app.network.OfficeAgendaResponse
import pl.cytevex.app.network.OfficeDashboardResponse
import pl.cytevex.app.network.OfficeDocumentFlowResponse
import pl.cytevex.app.network.OfficeKpiResponse
import pl.cytevex.app.network.OwnerDashboardResponse
import pl.cytevex.app.network.ProjectManagerDashboardResponse
import pl.cytevex.app.network.WorkerDashboardResponse

fun Router.dashboardRoutes() {
    get("dashboards/worker") { state.tickWorkSessions(); respond(state.workerDashboard(user())) }
    get("dashboards/foreman") { respond(state.foremanDashboard(user())) }
    get("dashboards/project-manager") { respond(state.managerDashboard(user())) }
    get("dashboards/admin") { user(); respond(state.ownerDashboard()) }
    get("office/dashboard") { respond(state.officeDashboard(user())) }
}

private fun ApiState.workerDashboard(user: User): WorkerDashboardResponse {
    val today = sessions(user.id)
    val month = sessions(user.id, wholeMonth = true)
    val current = openSession(user.id)
    val mine = tasksOf(user.id)
    val activeTask = task(current?.taskId) ?: mine.firstOrNull { it.status == "IN_PROGRESS" }
    val ranking = users.filter { it.role == "WORKER" }.sortedByDescending { worker -> sessions(worker.id, wholeMonth = true).sumOf { it.workedSeconds } }
    return WorkerDashboardResponse(
        user = dashboardUser(user),
        activeProject = (project(current?.projectId) ?: project(activeTask?.projectId))?.let { DashboardProject(it.id, it.name, projectProgress(it.id)) },
        activeTask = activeTask?.let(::dashboardTask),
        currentSession = current?.let { DashboardSession(it.id, it.status, it.startedAt, it.taskId) },
        todayWorkedSeconds = today.sumOf { it.workedSeconds },
        todayTasks = mine.filter { isOpen(it) && (it.status == "IN_PROGRESS" || it.dueDate?.let { due -> due <= today().toString() } == true) }.map(::dashboardTask),
        completedTasks = mine.count { it.status == "COMPLETED" },
        dailyPlanCompletion = planCompletion(mine),
        monthlyWorkedSeconds = month.sumOf { it.workedSeconds },
        todayGrossWage = today.sumOf { it.grossWage },
        monthlyGrossWage = month.sumOf { it.grossWage },
        hourlyRate = user.hourlyRate,
        unreadNotificationCount = notifications[user.id].orEmpty().count { it.readAt == null },
        rankingPosition = ranking.indexOf(user) + 1,
        rankingTotal = ranking.size,
    )
}

private fun ApiState.foremanDashboard(user: User): ForemanDashboardResponse {
    val crew = crews.firstOrNull { it.foremanId == user.id } ?: fail(404, "CREW_NOT_FOUND", "Nie przypisano brygady.")
    val crewTasks = tasks.filter { it.crewId == crew.id }
    val working = crew.memberIds.mapNotNull { id -> openSession(id)?.let { id to it } }
    return ForemanDashboardResponse(
        foreman = dashboardUser(user),
        activeProject = crew.projectIds.mapNotNull(::project).firstOrNull { it.status == "ACTIVE" }?.let { DashboardProject(it.id, it.name, projectProgress(it.id)) },
        crew = CrewSummaryResponse(crew.id, crew.name, crew.specialization, crew.memberIds.size),
        crewProgress = progress(crewTasks),
        activeWorkersCount = working.size,
        activeWorkers = working.map { (id, session) -> ActiveWorkerResponse(id, user(id)?.displayName.orEmpty(), session.status, session.startedAt) },
        activeTasks = crewTasks.filter(::isOpen).map(::dashboardTask),
        overdueTasks = crewTasks.filter(::isOverdue).map(::dashboardTask),
        reportsAwaitingReview = reports.count { it.status == "SUBMITTED" && it.authorId in crew.memberIds }.toLong(),
        openIssues = crewTasks.count { isOpen(it) && it.defectId != null },
        todayCrewWorkedSeconds = crew.memberIds.sumOf { id -> sessions(id).sumOf { it.workedSeconds } },
        dailyPlanCompletion = planCompletion(crewTasks),
        importantAlerts = alerts(user),
        onlineMembersCount = crew.memberIds.count(::isOnline),
    )
}

private fun ApiState.managerDashboard(user: User): ProjectManagerDashboardResponse {
    val managed = projects.filter { it.managerId == user.id }
    val ids = managed.map { it.id }.toSet()
    val managedTasks = tasks.filter { it.projectId in ids }
    val managedCrews = crews.filter { crew -> crew.projectIds.any { it in ids } }
    val workers = managedCrews.flatMap { it.memberIds }.toSet()
    return ProjectManagerDashboardResponse(
        manager = dashboardUser(user),
        projects = managed.map { project ->
            val own = tasks.filter { it.projectId == project.id }
            ManagerProjectSummary(
                project.id, project.code, project.name, projectProgress(project.id), project.status,
                crewCount = crews.count { project.id in it.projectIds },
                openIssues = own.count { isOpen(it) && it.defectId != null },
                overdueTasks = own.count(::isOverdue),
            )
        },
        crews = managedCrews.map { crew ->
            val active = crew.memberIds.count { openSession(it) != null }
            ManagerCrewSummary(
                crew.id, crew.name, crew.specialization, user(crew.foremanId)?.displayName, crew.memberIds.size, active,
                effectiveness = tasks.filter { it.crewId == crew.id && it.status != "CANCELLED" }
                    .let { if (it.isEmpty()) 0 else it.count { task -> task.status == "COMPLETED" } * 100 / it.size },
                status = if (active > 0) "ACTIVE" else "IDLE",
            )
        },
        reportsAwaitingApproval = reports.count { it.status == "SUBMITTED" && it.projectId in ids },
        weeklyInspectionsDue = managed.count { project ->
            project.status == "ACTIVE" && reports.none { it.projectId == project.id && !dayOf(it.createdAt).isBefore(today().minusDays(7)) }
        },
        openIssues = managedTasks.count { isOpen(it) && it.defectId != null },
        overdueTasks = managedTasks.count(::isOverdue),
        activeWorkers = workers.count { openSession(it) != null },
        totalWorkers = workers.size,
        portfolioProgress = managed.map { projectProgress(it.id) }.takeIf { it.isNotEmpty() }?.average()?.toInt() ?: 0,
        importantAlerts = alerts(user),
    )
}

private fun ApiState.ownerDashboard(): OwnerDashboardResponse {
    val sessions = workSessions.values.flatten()
    val planned = projects.sumOf { it.budget }
    val actual = projects.sumOf { it.budget * projectProgress(it.id) / 100 }
    val costs = sessions.sumOf { it.employerCost }
    return OwnerDashboardResponse(
        activeUsers = users.count { it.active },
        pendingActivations = users.count { !it.active },
        activeProjects = projects.count { it.status == "ACTIVE" },
        workingTeams = crews.count { crew -> crew.memberIds.any { openSession(it) != null } },
        pendingReports = reports.count { it.status == "SUBMITTED" },
        rejectedReports = reports.count { it.status in setOf("RETURNED", "REJECTED") },
        workedHours = sessions.sumOf { it.workedSeconds } / 3600.0,
        finance = FinanceSummaryResponse(
            plannedRevenue = planned,
            actualRevenue = actual,
            receivables = projects.sumOf { (it.budget * projectProgress(it.id) / 100 - it.paid).coerceAtLeast(0.0) },
            totalCosts = costs,
            grossResult = actual - costs,
            profitabilityPercent = if (actual > 0) (actual - costs) * 100 / actual else 0.0,
        ),
        alerts = tasks.filter(::isOverdue).map { "Zadanie po terminie: ${it.name} (${project(it.projectId)?.name ?: it.projectId})" },
    )
}

/**
 * The office's day: work reports to verify (sent, awaiting a decision), to correct (returned) and
 * held (ready but not sent), today's deadlines and deliveries, the user's unread notifications and the projects
 * still to be started. KPIs: reports sent without a return, tasks due so far that are not overdue,
 * notifications read, tasks completed.
 */
private fun ApiState.officeDashboard(user: User): OfficeDashboardResponse {
    val sent = reports.filter { it.status !in setOf("DRAFT", "READY") }
    val returned = reports.count { it.status == "RETURNED" }
    val dueToday = tasks.filter { isOpen(it) && it.dueDate == today().toString() }
    val deliveries = supply.deliveries.filter { it.status != "CANCELLED" && dayOf(it.plannedAt) == today() }.sortedBy { it.plannedAt }
    val dueSoFar = tasks.filter { it.status != "CANCELLED" && it.dueDate?.let { due -> due <= today().toString() } == true }
    val inbox = notifications[user.id].orEmpty()
    fun percent(part: Int, whole: Int) = if (whole == 0) 100 else part * 100 / whole
    return OfficeDashboardResponse(
        coordinatorName = user.displayName,
        documentsToVerify = sent.count { it.status == "SUBMITTED" },
        deadlinesToday = dueToday.size + deliveries.size,
        unreadMessages = inbox.count { it.readAt == null },
        implementationSupport = projects.count { it.status == "PLANNED" },
        agenda = deliveries.map { OfficeAgendaResponse(OffsetDateTime.parse(it.plannedAt).atZoneSameInstant(zone).toLocalTime().toString(), "Dostawa ${it.deliveryNumber} · ${it.supplierName}", "DELIVERY") } +
            dueToday.map { OfficeAgendaResponse("dziś", "${it.name} · ${project(it.projectId)?.name ?: it.projectId}", "TASK") },
        documentFlow = OfficeDocumentFlowResponse(
            awaitingApproval = sent.count { it.status == "SUBMITTED" },
            needsCorrection = returned,
            held = reports.count { it.status == "READY" },
            completionPercent = if (sent.isEmpty()) 0 else sent.count { it.status == "APPROVED" } * 100 / sent.size,
        ),
        kpi = OfficeKpiResponse(
            documentationQuality = percent(sent.size - returned, sent.size),
            timeliness = percent(dueSoFar.count { !isOverdue(it) }, dueSoFar.size),
            communication = percent(inbox.count { it.readAt != null }, inbox.size),
            improvements = tasks.count { it.status == "COMPLETED" },
        ),
    )
}

private fun ApiState.dashboardUser(user: User) =
    DashboardUser(user.id, user.displayName, user.role, user.jobTitle, user.firstName, user.lastName, area { ProfileArea() }.avatars[user.id])

private fun ApiState.dashboardTask(task: ApiTask): DashboardTask {
    val project = project(task.projectId)
    return DashboardTask(
        task.id, task.name, task.status, task.priority, task.dueDate, task.projectId, project?.name, task.location ?: project?.location,
        progress = if (task.status == "COMPLETED") 100 else task.progressPercent,
        plannedMinutes = task.plannedMinutes,
        workedSeconds = workSessions.values.flatten().filter { it.taskId == task.id }.sumOf { it.workedSeconds },
        workerValuePln = task.rewardAmount,
        currency = task.rewardCurrency,
        taskKind = task.taskKind,
        defectId = task.defectId,
        repairAttempt = task.repairAttempt,
    )
}

/** Share of the tasks due today that are completed, in percent. */
private fun ApiState.planCompletion(of: List<ApiTask>): Int {
    val due = of.filter { it.dueDate == today().toString() && it.status != "CANCELLED" }
    return if (due.isEmpty()) 0 else due.count { it.status == "COMPLETED" } * 100 / due.size
}

/** The user's work sessions started today, or this month. */
private fun ApiState.sessions(userId: String, wholeMonth: Boolean = false) = workSessions[userId].orEmpty().filter {
    val day = dayOf(it.startedAt)
    if (wholeMonth) YearMonth.from(day) == YearMonth.from(today()) else day == today()
}

private fun ApiState.alerts(user: User) =
    notifications[user.id].orEmpty().filter { it.readAt == null }.map { DashboardNotification(it.id, it.title, it.body, false) }
