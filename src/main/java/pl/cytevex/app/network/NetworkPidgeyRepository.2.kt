package pl.cytevex.app.network

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import pl.cytevex.app.data.repositories.PidgeyRepository
import pl.cytevex.app.data.repositories.WorkerRuntime
import pl.cytevex.app.data.repositories.WorkerTaskRuntime
import kotlin.math.roundToLong

// workerRuntime loads dashboard, account, time context, assignment, project, active session,
// avatar and monthly report data in parallel on the IO dispatcher and merges them into one
// WorkerRuntime snapshot.
@Singleton
class NetworkPidgeyRepository @Inject constructor(
    private val authApi: AuthApi,
    private val workerApi: WorkerApi
) : PidgeyRepository {

    override suspend fun workerRuntime(): WorkerRuntime? = withContext(Dispatchers.IO) {
        val dashboardDeferred = async { workerApi.dashboard() }
        val contextDeferred = async { workerApi.timeContext() }
        val assignedDeferred = async { workerApi.assignedTasks() }
        val projectsDeferred = async { workerApi.projects() }
        val activeDeferred = async { workerApi.activeSession() }
        // The dashboard is awaited before the next three calls start, because the avatar request
        // needs its user's image URL. Account and monthly report therefore only begin once the
        // dashboard has finished.
        val dashboardResult = dashboardDeferred.await()
        val dashboard = dashboardResult.getOrNull()

        val accountDeferred = async { authApi.me() }
        val monthlyDeferred = async { workerApi.wageReports(period = "month") }
        val avatarDeferred = async {
            // No avatar request is made when the dashboard failed or the URL is blank.
            val imageUrl = dashboard?.user?.avatarUrl?.takeIf { it.isNotBlank() } ?: return@async null
            val response = workerApi.userImage(imageUrl)
            // Yields null unless the response succeeded and returned at least one byte.
            response.body()?.bytes()?.takeIf { response.isSuccessful && it.isNotEmpty() }
        }
        val account = accountDeferred.await()
        val timeContext = contextDeferred.await().getOrNull()
        val assignedResult = assignedDeferred.await()
        val assignedTasks = assignedResult.getOrNull().orEmpty()
        val projects = projectsDeferred.await().getOrNull().orEmpty()
        val activeResult = activeDeferred.await().getOrNull()
        val avatarBytes = avatarDeferred.await()
        val monthReportResult = monthlyDeferred.await()
        val monthWorkedSeconds = monthReportResult.getOrDefault(0L)

        // A successful active-session response takes precedence. A failed response, or a
        // successful one with no body, falls back to the time context's session.
        val activeSession = activeResult?.takeIf { it.isSuccessful }?.body() ?: timeContext?.activeSession
        val user = dashboard?.user
        val currentTask = dashboard?.activeTask
        val dashboardSession = dashboard?.currentSession
        // Lookup order is the session's task, then the dashboard's active task, then the first
        // assigned task not COMPLETED or CANCELLED. The last step depends on the order of
        // assignedTasks.
        val activeTask = activeSession?.taskId
            ?.let { taskId -> assignedTasks.firstOrNull { it.id == taskId } }
            ?: currentTask?.let { current -> assignedTasks.firstOrNull { it.id == current.id } }
            ?: assignedTasks.firstOrNull { it.status !in setOf("COMPLETED", "CANCELLED") }

        val sessionProject = activeSession?.projectId
            ?.let { projectId -> projects.firstOrNull { it.id == projectId } }
        // Lookup order is the session's project, then the dashboard's project, then the active
        // task's project.
        val project = sessionProject
            ?.let { DashboardProject(it.id, it.name, it.progress) }
            ?: dashboard?.activeProject
            ?: activeTask?.projectId
                ?.let { projectId -> projects.firstOrNull { it.id == projectId } }
                ?.let { DashboardProject(it.id, it.name, it.progress) }

        // True when either source reports a session id, even if neither task id resolves.
        val continuingWorkOrder = activeSession?.id != null || dashboardSession?.id != null
        val effectiveTaskId = workerSessionTaskId(
            activeSession?.id,
            activeSession?.taskId,
            dashboardSession?.id,
            dashboardSession?.taskId,
            activeTask?.id ?: currentTask?.id
        )
        // While a session runs, only the name of the effective task is shown. If that task is
        // unknown, the name is blank rather than another task's name.
        val effectiveTaskName = if (continuingWorkOrder) {
            assignedTasks.firstOrNull { it.id == effectiveTaskId }?.name
                ?: currentTask?.name?.takeIf { currentTask.id == effectiveTaskId }
                ?: ""
        } else {
            activeTask?.name ?: currentTask?.name.orEmpty()
        }
        val activeProjectId = activeSession?.projectId ?: project?.id
        // The project only counts when it belongs to the active session (or there is no session).
        val sessionMatchedProject = project?.takeIf { activeSession == null || it.id == activeSession.projectId }
        val activeProjectName = sessionMatchedProject?.name.orEmpty()
        val activeProjectProgress = sessionMatchedProject?.progress ?: 0
        val activePlannedMinutes = activeTask?.plannedMinutes
        val activeStartedAt = activeSession?.startedAt ?: dashboardSession?.startedAt
        val activeSessionId = activeSession?.id ?: dashboardSession?.id
        val activeSessionStatus = activeSession?.status ?: dashboardSession?.status
        // Only the active-session source supplies this; the dashboard session has no fallback
        // here.
        val workedSeconds = activeSession?.workedSeconds ?: 0L
        val dailyObjectiveTotal = dashboard?.completedTasks ?: assignedTasks.count { it.status == "COMPLETED" }
        val dashboardTasks = dashboard?.todayTasks.orEmpty()
        // When the dashboard is present, its list size is used even if the list is empty.
        val workOrderTotal = dashboard?.todayTasks?.size ?: assignedTasks.size
        val todayWorkedSeconds = dashboard?.todayWorkedSeconds
            ?: timeContext?.todayWorkedSeconds
            ?: activeSession?.workedSeconds
            ?: 0L
        // Amounts are converted to cents with rounding, so 19.99 * 100 = 1998.9999999999998
        // becomes 1999 rather than 1998.
        val effectiveReward = currentTask?.let { (it.workerValuePln * 100).roundToLong() }
            ?: activeTask?.let { (it.rewardAmount * 100).roundToLong() }
            ?: 0L

        // If project ids repeat, associateBy keeps the last one.
        val projectsById = projects.associateBy { it.id }
        val assignedRuntimeTasks = assignedTasks.map { task ->
            val taskProject = projectsById[task.projectId]
            WorkerTaskRuntime(
                id = task.id,
                projectId = task.projectId,
                projectName = taskProject?.name.orEmpty(),
                projectLocation = taskProject?.location,
                name = task.name,
                status = task.status,
                priority = task.priority,
                progress = task.progressPercent.coerceIn(0, 100),
                plannedMinutes = task.plannedMinutes,
                workedSeconds = 0L,
                rewardCents = (task.rewardAmount * 100).roundToLong(),
                currency = task.rewardCurrency,
                dueDate = task.dueDate,
                taskKind = task.taskKind,
                defectId = task.defectId,
                repairAttempt = task.repairAttempt,
                quantityItems = task.quantityItems,
                quantityProgressPercent = task.quantityProgressPercent
            )
        }
        // Dashboard tasks carry no quantity data, so it is taken from the assigned task with the
        // same id, or left empty.
        val dashboardRuntimeTasks = dashboardTasks.map { task ->
            val matchingTask = assignedTasks.firstOrNull { it.id == task.id }
            WorkerTaskRuntime(
                id = task.id,
                projectId = task.projectId.orEmpty(),
                projectName = task.projectName.orEmpty(),
                projectLocation = task.projectLocation,
                name = task.name,
                status = task.status,
                priority = task.priority,
                progress = task.progress.coerceIn(0, 100),
                plannedMinutes = task.plannedMinutes,
                workedSeconds = task.workedSeconds,
                rewardCents = (task.workerValuePln * 100).roundToLong(),
                currency = task.currency,
                dueDate = task.dueDate,
                taskKind = task.taskKind,
                defectId = task.defectId,
                repairAttempt = task.repairAttempt,
                quantityItems = matchingTask?.quantityItems.orEmpty(),
                quantityProgressPercent = matchingTask?.quantityProgressPercent
            )
        }
        // IN_PROGRESS and ASSIGNED tasks come first (false sorts before true), then tasks are
        // sorted by name ignoring case. Id breaks ties so the order is deterministic.
        val runtimeTasks = (if (dashboard != null) dashboardRuntimeTasks else assignedRuntimeTasks).sortedWith(
            compareBy<WorkerTaskRuntime> { it.status !in setOf("IN_PROGRESS", "ASSIGNED") }
                .thenBy { it.name.lowercase() }
                .thenBy { it.id }
        )

        // The full name joins the available first and last names. If both are missing or blank, it
        // falls back to the dashboard display name and then the account's.
        WorkerRuntime(
            userId = user?.id ?: account?.id.orEmpty(),
            fullName = listOfNotNull(user?.firstName, user?.lastName)
                .joinToString(" ")
                .ifBlank { user?.displayName ?: account?.displayName.orEmpty() },
            jobTitle = user?.jobTitle.orEmpty(),
            currentProjectId = activeProjectId,
            currentProjectName = activeProjectName,
            currentProjectProgress = activeProjectProgress,
            currentTaskId = effectiveTaskId,
            currentTaskName = effectiveTaskName,
            activeSessionId = activeSessionId,
            sessionStatus = activeSessionStatus,
            activeWorkedSeconds = workedSeconds,
            completedTasksToday = dailyObjectiveTotal,
            totalTasksToday = workOrderTotal,
            todayWorkedSeconds = todayWorkedSeconds,
            currentTaskPlannedMinutes = activePlannedMinutes,
            currentSessionStartedAt = activeStartedAt,
            currentTaskRewardCents = effectiveReward,
            dailyPlanCompletionPercent = dashboard?.dailyPlanCompletion ?: 0,
            monthlyWorkedSeconds = dashboard?.monthlyWorkedSeconds ?: monthWorkedSeconds,
            avatarImageBytes = avatarBytes,
            unreadNotificationCount = dashboard?.unreadNotificationCount ?: 0,
            todayGrossCents = ((dashboard?.todayGrossWage ?: timeContext?.todayGrossWage ?: 0.0) * 100).toLong(),
            monthGrossCents = ((dashboard?.monthlyGrossWage ?: 0.0) * 100).toLong(),
            hourlyRateCents = ((timeContext?.hourlyRate ?: dashboard?.hourlyRate ?: 0.0) * 100).roundToLong(),
            teamRankingPosition = dashboard?.rankingPosition ?: 0,
            teamRankingTotal = dashboard?.rankingTotal ?: 0,
            tasks = runtimeTasks,
            continuationPromptId = activeSession?.continuationGuard?.thresholdMinutes,
            continuationMinutesRemaining = activeSession?.continuationGuard?.remainingSeconds,
            continuationConfirmedThresholds = activeSession?.confirmedContinuationThresholdMinutes.orEmpty(),
            hasDashboardSnapshot = dashboard != null,
            hasTaskSnapshot = dashboard != null || assignedResult.isSuccess,
            hasTodaySummarySnapshot = dashboard != null,
            hasMonthlyWageSnapshot = dashboard != null || monthReportResult.isSuccess,
            hasCurrentWageSnapshot = dashboard != null,
            hasTimeContextSnapshot = activeResult?.isSuccessful == true || timeContext != null,
            projectProgressById = projects.associate { it.id to it.progress },
            activeContinuationSeconds = activeSession?.continuationWorkedSeconds ?: 0L,
            hasWagePolicy = timeContext?.rateConfigured
                ?: ((dashboard?.hourlyRate ?: 0.0) > 0.0)
        )
    }

}
