/*
 * Turns the backend's Retrofit API into the app's repository models: each method calls PidgeyApi,
 * unwraps the response with requireBody, which throws ApiCallException on an HTTP error or an
 * empty body, and maps the transfer objects to UI types with fallbacks for missing fields.
 * workerRuntime merges many parallel requests into one worker snapshot, taking each value from the
 * dashboard, the active session, the time context or the assigned tasks in a fixed order of
 * preference. submitReport runs a fixed sequence: capability checks, create or update, attachment
 * uploads, then ready and submit, checking stored segments and quantities between steps. The only
 * shared state is the injected api and application context, and session actions reload the
 * snapshot or confirm the server's state after writing.
 */
package pl.cytevex.app.network

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import pl.cytevex.app.data.AppData
import pl.cytevex.app.data.HOURLY_WORK_SCOPE_FALLBACK_ID
import pl.cytevex.app.data.NotificationItem
import pl.cytevex.app.data.Project
import pl.cytevex.app.data.ProjectWorkScope
import pl.cytevex.app.data.ReportAttachment
import pl.cytevex.app.data.ReportStatus
import pl.cytevex.app.data.TaskStatus
import pl.cytevex.app.data.WorkReport
import pl.cytevex.app.data.WorkTask
import pl.cytevex.app.data.repositories.DailySummaryRuntime
import pl.cytevex.app.data.repositories.ForemanMember
import pl.cytevex.app.data.repositories.ForemanRuntime
import pl.cytevex.app.data.repositories.ForemanTask
import pl.cytevex.app.data.repositories.ManagedTask
import pl.cytevex.app.data.repositories.PidgeyRepository
import pl.cytevex.app.data.repositories.ReportSessionRuntime
import pl.cytevex.app.data.repositories.ReportSubmission
import pl.cytevex.app.data.repositories.ReportSubmissionResult
import pl.cytevex.app.data.repositories.TaskCompletionRuntime
import pl.cytevex.app.data.repositories.TaskDraft
import pl.cytevex.app.data.repositories.TaskManagementContext
import pl.cytevex.app.data.repositories.TaskManagementEmployee
import pl.cytevex.app.data.repositories.TaskManagementProject
import pl.cytevex.app.data.repositories.WorkTimeRuntime
import pl.cytevex.app.data.repositories.WorkerFinanceEntry
import pl.cytevex.app.data.repositories.WorkerFinanceRuntime
import pl.cytevex.app.data.repositories.WorkerRuntime
import pl.cytevex.app.data.repositories.WorkerTaskRuntime
import pl.cytevex.app.more.profile.ProfilePhoto
import pl.cytevex.app.report.availableReportContexts
import pl.cytevex.app.report.composeReportDescription
import pl.cytevex.app.report.localReportDraftOwner
import pl.cytevex.app.report.normalizedReportQuantity
import pl.cytevex.app.tasks.requireTaskQuantities
import pl.cytevex.app.tasks.verifyPersistedQuantities
import pl.cytevex.app.worktime.WorkProjectOption
import retrofit2.Response

/**
 * One instance serves the whole app and holds no mutable fields, so nothing is cached here and
 * every method reflects the backend at call time; api and context are internal, so code in the
 * same module that receives this repository can reach them.
 */
@Singleton
class NetworkPidgeyRepository @Inject constructor(
    internal val api: PidgeyApi,
    @ApplicationContext internal val context: Context,
) : PidgeyRepository {
    override fun dashboard(): Flow<AppData> = flow {
        // Emits one value per collection, on the IO dispatcher. The requests run at once inside
        // coroutineScope, so if one fails the others are cancelled and the flow throws instead of
        // emitting. Chat threads and messages come from the chat repository, not from here.
        emit(coroutineScope {
            val projects = async { projects() }
            val tasks = async { tasks() }
            val reports = async { reports() }
            val notifications = async { notifications() }
            AppData(projects.await(), tasks.await(), reports.await(), emptyList(), emptyList(), notifications.await())
        })
    }.flowOn(Dispatchers.IO)

    override suspend fun projects(): List<Project> =
        api.projects().requireBody().map {
            // Stage and foreman are always empty here, and a null description or location becomes
            // an empty string.
            Project(
                id = it.id,
                name = it.name,
                subtitle = it.description.orEmpty(),
                address = it.location.orEmpty(),
                progress = it.progress,
                stage = "",
                foreman = "",
                workScopes = it.workScopeDetails.map { scope ->
                    ProjectWorkScope(scope.id, scope.name, scope.progress, scope.plannedHours, scope.reportedHours, scope.status)
                },
            )
        }

    /**
     * Makes two sequential calls, the profile first and then the task list chosen by role. Only
     * the exact role string WORKER gets the worker's own list; any other value, including a
     * differently cased one, gets the managed list.
     */
    override suspend fun tasks(): List<WorkTask> {
        val me = api.me().requireBody()
        // Anyone who is not a worker sees the tasks they manage
        return (if (me.role != "WORKER") api.managedTasks().requireBody() else api.tasks().requireBody())
            .map {
                WorkTask(
                    it.id,
                    it.projectId,
                    it.name,
                    it.description.orEmpty(),
                    it.rewardAmount,
                    it.plannedMinutes?.let { minutes -> "$minutes min" }.orEmpty(),
                    it.priority,
                    it.instruction.orEmpty(),
                    it.status.toUi(),
                    it.taskKind,
                    it.defectId,
                    it.repairAttempt,
                    it.quantityItems,
                    it.quantityProgressPercent,
                )
            }
    }

    /**
     * Same mapping as projects but for one project fetched by id; stage and foreman stay empty and
     * a failed or empty response throws through requireBody.
     */
    override suspend fun reportProject(projectId: String): Project =
        api.reportProject(projectId).requireBody().let { project ->
            Project(
                id = project.id,
                name = project.name,
                subtitle = project.description.orEmpty(),
                address = project.location.orEmpty(),
                progress = project.progress,
                stage = "",
                foreman = "",
                workScopes = project.workScopeDetails.map { scope ->
                    ProjectWorkScope(scope.id, scope.name, scope.progress, scope.plannedHours, scope.reportedHours, scope.status)
                },
            )
        }

    /**
     * Single-task version of the tasks mapping, fetched directly by id with no role check.
     */
    override suspend fun reportTask(taskId: String): WorkTask =
        api.reportTask(taskId).requireBody().let {
            WorkTask(
                it.id,
                it.projectId,
                it.name,
                it.description.orEmpty(),
                it.rewardAmount,
                it.plannedMinutes?.let { minutes -> "$minutes min" }.orEmpty(),
                it.priority,
                it.instruction.orEmpty(),
                it.status.toUi(),
                it.taskKind,
                it.defectId,
                it.repairAttempt,
                it.quantityItems,
                it.quantityProgressPercent,
            )
        }


    // workerRuntime loads dashboard, account, time context, assignment, project, active session,
    // avatar and monthly report data in parallel on the IO dispatcher and merges them into one
    // WorkerRuntime snapshot.
    override suspend fun workerRuntime(): WorkerRuntime = withContext(Dispatchers.IO) {
        val repository = this@NetworkPidgeyRepository
        // Every deferred in this group is started before any await, so these five requests run at
        // once; their results are Result values unwrapped below with getOrNull or getOrDefault, so
        // a failed part becomes null, empty or zero instead of failing the snapshot.
        val dashboardDeferred = async { WorkerDashboardRequest(repository)(this) }
        val contextDeferred = async { WorkTimeContextRequest(repository)(this) }
        val assignedDeferred = async { assignedRequest(repository) }
        val projectsDeferred = async { ProjectsRequest(repository)() }
        val activeDeferred = async { activeRequest(repository) }
        // The dashboard is awaited before the next three calls start, because the avatar request
        // needs its user's avatar attachment id, and account and monthly report are only read
        // without a dashboard.
        val dashboardResult = dashboardDeferred.await()
        val dashboard = dashboardResult.getOrNull()

        val accountDeferred = async { accountRequest(dashboard, repository) }
        val monthlyDeferred = async { MonthlyReportsRequest(dashboard, repository)(this) }
        // Null when the dashboard failed, it names no avatar, or the read fails.
        val avatarDeferred = async { avatarRequest(dashboard, repository) }
        // The awaits start only after the second group was launched, so account, monthly report
        // and avatar overlap with whatever is still running from the first group.
        val account = accountDeferred.await()
        val timeContext = contextDeferred.await().getOrNull()
        val assignedResult = assignedDeferred.await()
        val assignedTasks = assignedResult.getOrNull().orEmpty()
        val projects = projectsDeferred.await().getOrNull().orEmpty()
        val activeResult = activeDeferred.await().getOrNull()
        val avatarBytes = avatarDeferred.await()
        val monthReportResult = monthlyDeferred.await()
        // Defaults to 0 when the monthly request failed; it is only used when the dashboard gives
        // no monthlyWorkedSeconds.
        val monthWorkedSeconds = monthReportResult.getOrDefault(0L)

        // The active-work HTTP response wins only when it was successful; if that failed or its
        // body is null, the session embedded in the time context is used.
        val activeSession = activeResult?.takeIf { it.isSuccessful }?.body() ?: timeContext?.activeSession
        val user = dashboard?.user
        val currentTask = dashboard?.activeTask
        val dashboardSession = dashboard?.currentSession
        // Picks the task in three steps: the assigned task matching the session's taskId, then the
        // one matching the dashboard's current task, then the first assigned task not COMPLETED or
        // CANCELLED. Every step searches only assignedTasks, so with an empty list activeTask is
        // null.
        val activeTask = activeSession?.taskId
            ?.let { taskId -> assignedTasks.firstOrNull { it.id == taskId } }
            ?: currentTask?.let { current -> assignedTasks.firstOrNull { it.id == current.id } }
            ?: assignedTasks.firstOrNull { it.status !in setOf("COMPLETED", "CANCELLED") }

        val sessionProject = activeSession?.projectId
            ?.let { projectId -> projects.firstOrNull { it.id == projectId } }
        // Project preference: the session's project found in the projects list, then the
        // dashboard's active project, then activeTask's project. A session project id missing from
        // the list falls through to the next source.
        val project = sessionProject
            ?.let { DashboardProject(it.id, it.name, it.progress) }
            ?: dashboard?.activeProject
            ?: activeTask?.projectId
                ?.let { projectId -> projects.firstOrNull { it.id == projectId } }
                ?.let { DashboardProject(it.id, it.name, it.progress) }

        // True when either source reports a session id; it switches the task name below to strict
        // matching on effectiveTaskId.
        val continuingWorkOrder = activeSession?.id != null || dashboardSession?.id != null
        val effectiveTaskId = workerSessionTaskId(
            activeSession?.id,
            activeSession?.taskId,
            dashboardSession?.id,
            dashboardSession?.taskId,
            activeTask?.id ?: currentTask?.id
        )
        // While a session runs, the name must belong to effectiveTaskId: it comes from the
        // assigned list or from the dashboard's current task when its id matches, otherwise it is
        // blank rather than another task's name.
        val effectiveTaskName = if (continuingWorkOrder) {
            assignedTasks.firstOrNull { it.id == effectiveTaskId }?.name
                ?: currentTask?.name?.takeIf { currentTask.id == effectiveTaskId }
                ?: ""
        } else {
            activeTask?.name ?: currentTask?.name.orEmpty()
        }
        // The id falls back to the chosen project, but name and progress come only from
        // sessionMatchedProject, so a session pointing at a project outside the list yields an id
        // with an empty name and progress 0.
        val activeProjectId = activeSession?.projectId ?: project?.id
        // The project only counts when it belongs to the active session (or there is no session).
        val sessionMatchedProject = project?.takeIf { activeSession == null || it.id == activeSession.projectId }
        val activeProjectName = sessionMatchedProject?.name.orEmpty()
        val activeProjectProgress = sessionMatchedProject?.progress ?: 0
        val activePlannedMinutes = activeTask?.plannedMinutes
        val activeStartedAt = activeSession?.startedAt ?: dashboardSession?.startedAt
        val activeSessionId = activeSession?.id ?: dashboardSession?.id
        val activeSessionStatus = activeSession?.status ?: dashboardSession?.status
        // Elapsed seconds come only from the active-work session; the dashboard session is not
        // consulted, so this is 0 when only the dashboard knows of a session.
        val workedSeconds = activeSession?.workedSeconds ?: 0L
        // Counts prefer dashboard figures; without a dashboard they come from the assigned list,
        // so 5 assigned tasks with 2 COMPLETED give 2 of 5.
        val completedTaskCount = dashboard?.completedTasks ?: assignedTasks.count { it.status == "COMPLETED" }
        val dashboardTasks = dashboard?.todayTasks.orEmpty()
        val workOrderTotal = dashboard?.todayTasks?.size ?: assignedTasks.size
        // Falls back through dashboard, time context and active session, ending at 0.
        val todayWorkedSeconds = dashboard?.todayWorkedSeconds
            ?: timeContext?.todayWorkedSeconds
            ?: activeSession?.workedSeconds
            ?: 0L
        // Minor units are the amount times 100 rounded to a whole number, so 37.5 becomes 3750;
        // the dashboard's current task value is preferred over the active task's reward.
        val effectiveReward = currentTask?.let { (it.workerValuePln * 100).roundToLong() }
            ?: activeTask?.let { (it.rewardAmount * 100).roundToLong() }
            ?: 0L

        val projectsById = projects.associateBy { it.id }
        // Fallback list from the assigned tasks; they carry no worked time, so workedSeconds is 0,
        // and project name and location stay empty or null when the project id is not in the
        // projects list.
        val assignedRuntimeTasks = assignedTasks.map { task ->
            val taskProject = projectsById[task.projectId]
            WorkerTaskRuntime(
                id = task.id,
                projectId = task.projectId,
                projectName = taskProject?.name.orEmpty(),
                projectLocation = taskProject?.location,
                title = task.name,
                status = task.status,
                priority = task.priority,
                progress = task.progressPercent.coerceIn(0, 100),
                plannedMinutes = task.plannedMinutes,
                workedSeconds = 0L,
                valueMinor = (task.rewardAmount * 100).roundToLong(),
                currency = task.rewardCurrency,
                dueDate = task.dueDate,
                taskKind = task.taskKind,
                defectId = task.defectId,
                repairAttempt = task.repairAttempt,
                quantityItems = task.quantityItems,
                quantityProgressPercent = task.quantityProgressPercent
            )
        }
        // Primary list when the dashboard loaded; dashboard tasks carry no quantity data, so it is
        // taken from the assigned task with the same id, empty when none matches.
        val dashboardRuntimeTasks = dashboardTasks.map { task ->
            val matchingTask = assignedTasks.firstOrNull { it.id == task.id }
            WorkerTaskRuntime(
                id = task.id,
                projectId = task.projectId.orEmpty(),
                projectName = task.projectName.orEmpty(),
                projectLocation = task.projectLocation,
                title = task.name,
                status = task.status,
                priority = task.priority,
                progress = task.progress.coerceIn(0, 100),
                plannedMinutes = task.plannedMinutes,
                workedSeconds = task.workedSeconds,
                valueMinor = (task.workerValuePln * 100).roundToLong(),
                currency = task.currency,
                dueDate = task.dueDate,
                taskKind = task.taskKind,
                defectId = task.defectId,
                repairAttempt = task.repairAttempt,
                quantityItems = matchingTask?.quantityItems.orEmpty(),
                quantityProgressPercent = matchingTask?.quantityProgressPercent
            )
        }
        // IN_PROGRESS and ASSIGNED come first because false sorts before true, then lowercase
        // title, then id as tie-break; IN_PROGRESS "alpha", ASSIGNED "beta" and COMPLETED "Alpha"
        // come out in that order.
        val runtimeTasks = (if (dashboard != null) dashboardRuntimeTasks else assignedRuntimeTasks).sortedWith(
            compareBy<WorkerTaskRuntime> { it.status !in setOf("IN_PROGRESS", "ASSIGNED") }
                .thenBy { it.title.lowercase() }
                .thenBy { it.id }
        )

        // The name joins first and last name with a space and, when both are missing, falls back
        // to the user's then the account's display name. Most availability flags depend on the
        // dashboard, while tasks, time and session can still be available from their own requests;
        // hourlyRateAvailable uses rateConfigured and only otherwise a positive dashboard rate.
        WorkerRuntime(
            employeeId = user?.id ?: account?.id.orEmpty(),
            employeeName = listOfNotNull(user?.firstName, user?.lastName)
                .joinToString(" ")
                .ifBlank { user?.displayName ?: account?.displayName.orEmpty() },
            jobTitle = user?.jobTitle.orEmpty(),
            projectId = activeProjectId,
            projectName = activeProjectName,
            projectProgress = activeProjectProgress,
            taskId = effectiveTaskId,
            taskName = effectiveTaskName,
            sessionId = activeSessionId,
            sessionStatus = activeSessionStatus,
            elapsedSeconds = workedSeconds,
            completedTasks = completedTaskCount,
            totalTasks = workOrderTotal,
            todayWorkedSeconds = todayWorkedSeconds,
            plannedMinutes = activePlannedMinutes,
            startedAt = activeStartedAt,
            taskValueMinor = effectiveReward,
            dailyEfficiency = dashboard?.dailyPlanCompletion ?: 0,
            monthlyWorkedSeconds = dashboard?.monthlyWorkedSeconds ?: monthWorkedSeconds,
            avatarBytes = avatarBytes,
            unreadNotifications = dashboard?.unreadNotificationCount ?: 0,
            todayEarnedMinor = ((dashboard?.todayGrossWage ?: timeContext?.todayGrossWage ?: 0.0) * 100).roundToLong(),
            monthlyEarnedMinor = ((dashboard?.monthlyGrossWage ?: 0.0) * 100).roundToLong(),
            hourlyRateMinor = ((timeContext?.hourlyRate ?: dashboard?.hourlyRate ?: 0.0) * 100).roundToLong(),
            rankingPosition = dashboard?.rankingPosition ?: 0,
            rankingTotal = dashboard?.rankingTotal ?: 0,
            assignedTasks = runtimeTasks,
            continuationThresholdMinutes = activeSession?.continuationGuard?.thresholdMinutes,
            continuationRemainingSeconds = activeSession?.continuationGuard?.remainingSeconds,
            confirmedContinuationThresholdMinutes = activeSession?.confirmedContinuationThresholdMinutes.orEmpty(),
            dataAvailable = dashboard != null,
            tasksAvailable = dashboard != null || assignedResult.isSuccess,
            earningsAvailable = dashboard != null,
            timeAvailable = dashboard != null || monthReportResult.isSuccess,
            todayTasksAvailable = dashboard != null,
            sessionAvailable = activeResult?.isSuccessful == true || timeContext != null,
            projectProgressById = projects.associate { it.id to it.progress },
            continuationWorkedSeconds = activeSession?.continuationWorkedSeconds ?: 0L,
            hourlyRateAvailable = timeContext?.rateConfigured
                ?: ((dashboard?.hourlyRate ?: 0.0) > 0.0)
        )
    }

    /**
     * The route comes from target type and id, so TASK with id 42 gives "task/42"; an unknown type
     * or a missing id falls back to the notifications route, and any set readAt marks the item
     * read.
     */
    override suspend fun notifications(): List<NotificationItem> = api.notifications().requireBody().map { item ->
        val type = item.targetType
        val target = when (type) {
            "TASK" -> item.targetId?.let { "task/$it" }
            "PROJECT" -> item.targetId?.let { "project/$it" }
            "WORK_REPORT" -> item.targetId?.let { "reportDetail/$it" }
            "DEFECT" -> item.targetId?.let { "defect/$it" }
            "CHAT_CONVERSATION" -> item.targetId?.let { "conversation/$it" }
            else -> null
        } ?: "notifications"
        NotificationItem(
            id = item.id,
            title = item.title,
            body = item.body,
            targetRoute = target,
            read = item.readAt != null
        )
    }

    /**
     * Returns false on an HTTP error instead of throwing, unlike most methods here.
     */
    override suspend fun markNotificationRead(notificationId: String): Boolean = api.markNotificationRead(notificationId).isSuccessful

    /**
     * The work-time context is required and throws through requireBody, while the monthly summary
     * needs an extra history request and may come out null.
     */
    override suspend fun workTimeContext(): WorkTimeRuntime {
        val data = api.workTimeContext().requireBody()
        val activeSession = data.activeSession
        // Monthly summary is optional; any failure other than cancellation yields null.
        val summary = runCatching {
            // Month boundaries use the Warsaw zone, so a session started just after local midnight
            // on the 1st counts in the new month even when UTC still shows the previous one.
            val zone = ZoneId.of("Europe/Warsaw")
            val month = YearMonth.now(zone)
            val history = api.workHistory().requireBody();
            // Duplicate ids are dropped before summing and negative worked seconds count as 0, so
            // 3600, -5 and 1800 give 5400; a startedAt that Instant.parse cannot read fails the
            // whole summary, which becomes null.
            val monthHistory = history
                .distinctBy { it.id }
                .filter { session ->
                    YearMonth.from(Instant.parse(session.startedAt).atZone(zone)) == month
                }
            // The second value tells whether a history entry of this month carries the active
            // session's id.
            monthHistory.sumOf { it.workedSeconds.coerceAtLeast(0L) } to monthHistory.any { it.id == activeSession?.id }
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()
        // Positional arguments must follow WorkTimeRuntime's parameter order; the session's
        // employer cost multiplier overrides the context's, a missing hourly rate becomes 0.0, and
        // a failed summary gives null and false.
        return WorkTimeRuntime(
            data.employeeName,
            data.role,
            data.jobTitle.orEmpty(),
            data.suggestedProjectId,
            data.suggestedProjectName,
            data.suggestedTaskId,
            data.suggestedTaskName,
            activeSession?.id,
            activeSession?.status,
            activeSession?.startedAt,
            activeSession?.workedSeconds ?: 0L,
            data.todayWorkedSeconds,
            data.hourlyRate ?: 0.0,
            data.todayGrossWage,
            activeSession?.employerCostMultiplier ?: data.employerCostMultiplier,
            data.todayEmployerCost,
            data.currency,
            data.rateConfigured,
            data.organizationActiveUsers,
            activeSession?.continuationGuard?.thresholdMinutes,
            activeSession?.continuationGuard?.remainingSeconds,
            activeSession?.confirmedContinuationThresholdMinutes.orEmpty(),
            activeSession?.continuationWorkedSeconds ?: 0L,
            summary?.first,
            summary?.second ?: false
        )
    }

    override suspend fun workProjectOptions(): List<WorkProjectOption> = api.workProjectOptions().requireBody().map {
        WorkProjectOption(it.id, it.name, it.assignedToWorker, it.assignedAt)
    }

    /**
     * The idempotency key is sent with the request; returns the new session id and throws when the
     * response fails or has no body.
     */
    override suspend fun startWork(projectId: String?, taskId: String?, idempotencyKey: String): String = api.startWork(idempotencyKey, StartWorkBody(projectId, taskId)).requireBody().id

    override suspend fun foremanRuntime(): ForemanRuntime {
        // A blank or missing job title gets the fixed default text, and each member is labelled
        // from sessionStatus: PAUSED gets the pause label, every other status the active one.
        val dashboard = requireBody(api.foremanDashboard())
        return ForemanRuntime(
            foremanName = dashboard.foreman.displayName,
            jobTitle = dashboard.foreman.jobTitle?.takeIf { it.isNotBlank() } ?: "Brygadzista",
            crewName = dashboard.crew.name,
            memberCount = dashboard.crew.memberCount,
            presentCount = dashboard.activeWorkersCount,
            onlineMembersCount = dashboard.onlineMembersCount,
            projectName = dashboard.activeProject?.name.orEmpty(),
            projectProgress = dashboard.crewProgress,
            efficiency = dashboard.dailyPlanCompletion,
            workedSeconds = dashboard.todayCrewWorkedSeconds,
            pendingReports = dashboard.reportsAwaitingReview.toInt(),
            members = dashboard.activeWorkers.map { ForemanMember(it.name, if (it.sessionStatus == "PAUSED") "Pauza" else "Aktywny", it.startedAt) },
            tasks = dashboard.activeTasks.map {
                // Progress percentage shown for each task status
                val progress = when (it.status) {
                    "PAUSED" -> 40
                    "WAITING_FOR_REVIEW" -> 90
                    "ACCEPTED" -> 20
                    "IN_PROGRESS" -> 65
                    "COMPLETED" -> 100
                    else -> 0
                }
                // Each task is listed under the dashboard's active project name, not its own; its
                // percentage comes only from the status mapping above, so IN_PROGRESS always shows
                // 65 and an unknown status 0.
                ForemanTask(it.name, dashboard.activeProject?.name.orEmpty(), progress, it.status)
            },
        )
    }

    /**
     * Copies the crew, its projects and its employees one to one; a failed request throws through
     * requireBody.
     */
    override suspend fun taskManagementContext(): TaskManagementContext {
        val context = requireBody(api.taskManagementContext())
        return TaskManagementContext(
            crewId = context.crewId,
            crewName = context.crewName,
            projects = context.projects.map { TaskManagementProject(it.id, it.code, it.name, it.location) },
            employees = context.employees.map { TaskManagementEmployee(it.id, it.displayName, it.jobTitle) },
        )
    }

    /**
     * Uses toManagedTask, the same mapping createTask and updateTask apply to their responses.
     */
    override suspend fun managedTasks(): List<ManagedTask> =
        requireBody(api.managedTasks()).map { it.toManagedTask() }

    /**
     * With quantity items in the draft, requireTaskQuantities runs before the request, so if it
     * throws nothing is created; a null quantityItems skips that call.
     */
    override suspend fun createTask(draft: TaskDraft): ManagedTask {
        if (draft.quantityItems != null) requireTaskQuantities(api)
        return requireBody(api.createTask(draft.toBody())).toManagedTask()
    }

    /**
     * Same quantity guard as createTask before the update is sent.
     */
    override suspend fun updateTask(taskId: String, draft: TaskDraft): ManagedTask {
        if (draft.quantityItems != null) requireTaskQuantities(api)
        return requireBody(api.updateTask(taskId, draft.toBody())).toManagedTask()
    }

    /**
     * A failed response goes to requireBody only to throw its ApiCallException with the server's
     * message; a success returns true without reading any body, so an empty success body is
     * accepted.
     */
    override suspend fun deleteTask(taskId: String): Boolean {
        val response = api.deleteTask(taskId)
        if (!response.isSuccessful) {
            requireBody(response)
        }
        return true
    }

    /**
     * After a successful pause the whole worker snapshot is reloaded and returned; a failed pause
     * throws before the reload.
     */
    override suspend fun pauseWork(sessionId: String, idempotencyKey: String) =
        requireBody(api.pause(sessionId, idempotencyKey)).let { workerRuntime() }

    override suspend fun resumeWork(sessionId: String, idempotencyKey: String) =
        requireBody(api.resume(sessionId, idempotencyKey)).let { workerRuntime() }

    /**
     * A successful answer with any status other than FINISHED gives false; an HTTP failure throws
     * instead.
     */
    override suspend fun finishWork(sessionId: String, idempotencyKey: String) =
        requireBody(api.finish(sessionId, idempotencyKey)).status == "FINISHED"

    /**
     * A failing request is not final: the active session is fetched and used as the result if
     * isConfirmedProjectContinuation accepts it for this session and project. If that fetch also
     * fails or is not confirmed, the original error is rethrown, not the second one.
     */
    override suspend fun nextWorkProject(sessionId: String, projectId: String, taskId: String?, idempotencyKey: String): String {
        val response = try {
            requireBody(api.nextWorkProject(sessionId, idempotencyKey, NextProjectBody(projectId, taskId)))
        } catch (error: Exception) {
            if (error is CancellationException) throw error
            // The request may have succeeded on the server; accept it if the active session confirms it.
            val confirmed = try {
                requireBody(api.activeWork())
            } catch (activeError: Exception) {
                if (activeError is CancellationException) throw activeError
                null
            }?.takeIf { isConfirmedProjectContinuation(it, sessionId, projectId) }
            confirmed ?: throw error
        }
        // A normal response must pass the same confirmation too, otherwise check throws
        // IllegalStateException with the given message.
        check(response != null && isConfirmedProjectContinuation(response, sessionId, projectId)) { "Nie potwierdzono rozpoczęcia kolejnego projektu." }
        return response.id
    }

    override suspend fun confirmContinuation(sessionId: String) =
        requireBody(api.confirmContinuation(sessionId))?.status == "ACTIVE"

    /**
     * Loads the full work history and returns the entry with this id, or null when none matches.
     */
    override suspend fun reportSession(sessionId: String) =
        requireBody(api.workHistory()).firstOrNull { it.id == sessionId }?.toReportSessionRuntime()

    /**
     * Every history entry is converted first, and the list is then passed to
     * availableReportContexts, whose result is returned.
     */
    override suspend fun reportContexts() =
        requireBody(api.workHistory()).map { it.toReportSessionRuntime() }.availableReportContexts()

    /**
     * Reads the whole attachment body into memory as one byte array.
     */
    override suspend fun attachmentContent(attachmentId: String) =
        requireBody(api.attachmentContent(attachmentId)).bytes()

    // Creates or updates a work report, uploads its missing attachments and, when requested,
    // moves it through ready/submit until the backend confirms a submitted state.
    override suspend fun submitReport(submission: ReportSubmission): ReportSubmissionResult {
        // Capability checks run before anything is written. On a 404 the segment check is first
        // called with a null version, so it can raise its own error before requireBody would throw
        // ApiCallException for the same response.
        if (submission.quantityEntries != null) requireTaskQuantities(api)
        if (submission.workSegments.isNotEmpty()) {
            val capabilitiesResponse = api.reportCapabilities()
            if (capabilitiesResponse.code() == 404) requireWorkSegmentsCapability(null)
            requireWorkSegmentsCapability(capabilitiesResponse.requireBody().workSegmentsVersion)
        }
        // dateFrom and dateTo are both today's date in the device's default zone, as ISO
        // yyyy-MM-dd text.
        val date = LocalDate.now().toString()
        // Only the first item with a description and a quantity that normalizedReportQuantity
        // accepts feeds completedQuantity and unit; all items still go into the composed
        // description.
        val firstMeasuredItem = submission.measuredItems
            .firstOrNull { it.description.isNotBlank() && normalizedReportQuantity(it.quantity) != null }
        // FINAL needs a type containing "ko" in any case plus work segments or a completion of
        // 100, so such a type at 90 percent without segments stays PARTIAL; the hourly fallback
        // scope id is sent as null.
        val request = ReportBody(
            projectId = submission.projectId,
            taskId = submission.taskId,
            workSessionId = submission.workSessionId,
            crewId = null,
            reportType = if (submission.type.contains("ko", ignoreCase = true) && (submission.workSegments.isNotEmpty() || submission.completionPercent == 100)) "FINAL" else "PARTIAL",
            dateFrom = date,
            dateTo = date,
            completedQuantity = firstMeasuredItem?.quantity?.let { normalizedReportQuantity(it) }?.toDouble(),
            unit = firstMeasuredItem?.unit,
            workDescription = composeReportDescription(submission.description, submission.measuredItems, submission.factualConfirmed),
            workScopeId = submission.workScopeId.takeIf { it != HOURLY_WORK_SCOPE_FALLBACK_ID },
            workScope = submission.scope,
            taskCompletionStatus = submission.taskStatus,
            completionPercent = submission.completionPercent,
            problems = submission.problems,
            workplaceClean = submission.workplaceClean,
            reportComplete = submission.reportComplete,
            photosConfirmed = submission.photosConfirmed,
            workSegments = submission.workSegments.takeIf { it.isNotEmpty() }?.map { it.toDto() },
            quantityEntries = submission.quantityEntries
        )
        // Updates when an existing id is given, otherwise creates, passing the submission's
        // clientRequestId with the request.
        val created = submission.existingReportId?.let { api.updateReport(it, request) } ?: api.createReport(submission.clientRequestId, request)
        // When an update meant for immediate submission fails, the report list is searched for the
        // same id in a submitted or later status; such a report is taken as already committed. In
        // every other case a failed response throws at requireBody below.
        val committedDraft = if (!created.isSuccessful && submission.submitNow && submission.existingReportId != null)
            api.workReports().requireBody().firstOrNull {
                it.id == submission.existingReportId && it.status in setOf("SUBMITTED", "PENDING", "UNDER_REVIEW", "APPROVED", "SETTLED")
            } else null
        var report = committedDraft ?: created.requireBody()
        val reportId = report.id
        // A report in one of these states is not written again: no update, upload, ready or submit
        // call is made for it.
        val alreadyFrozen = report.status in setOf("SUBMITTED", "PENDING", "UNDER_REVIEW", "APPROVED", "SETTLED")
        // A newly created, unfrozen report is written once more with the same request body, and
        // the returned copy replaces the created one.
        if (!alreadyFrozen && submission.existingReportId == null) report = api.updateReport(reportId, request).requireBody()
        // Segments and quantities are checked against the server's copy with
        // verifyPersistedWorkSegments and verifyPersistedQuantities after each write step, before
        // the report moves further.
        verifyPersistedWorkSegments(submission.workSegments, report.workSegments)
        verifyPersistedQuantities(submission.quantityEntries, report.quantityEntries)
        if (!alreadyFrozen) {
            // Files are matched by original name, so a name already on the report is not uploaded
            // again, and each finished upload adds its name to the set.
            val existingAttachments = report.attachments.mapTo(mutableSetOf()) { it.originalName }
            val missingFiles = withContext(Dispatchers.IO) { submitReportCandidates(submission, this@NetworkPidgeyRepository, existingAttachments) }
            val existingImageCount = report.attachments.count { it.mimeType.startsWith("image/") }
            // The limit adds stored images to every missing file, image or not; 18 stored images
            // and 3 new files give 21 and throw IllegalArgumentException before any upload.
            require(existingImageCount + missingFiles.size <= 20) { "Raport może zawierać maksymalnie 20 zdjęć, łącznie ze zdjęciami zapisanymi na platformie." }
            // Uploads run one after another, each file prepared on the IO dispatcher; a failed
            // upload throws and leaves earlier uploads on the server.
            missingFiles.forEach { (uri, mimeType, originalName) ->
                val (bytes, capturedAt) = withContext(Dispatchers.IO) { prepareReportUpload(context, uri, mimeType, originalName) }
                val requestBody = bytes.toRequestBody(mimeType.toMediaTypeOrNull())
                val part = MultipartBody.Part.createFormData("file", originalName, requestBody)
                api.attachment("WORK_REPORT", reportId, part, capturedAt).requireBody()
                existingAttachments += originalName
            }
            verifyPersistedWorkSegments(submission.workSegments, report.workSegments)
            verifyPersistedQuantities(submission.quantityEntries, report.quantityEntries)
        }
        // Save without submitting returns here with the report as last written; workedMinutes
        // times 60 gives seconds, so 45 becomes 2700, and the settlement amount becomes minor
        // units.
        if (!submission.submitNow) return ReportSubmissionResult(reportId, null, report.projectId, report.taskId, report.reportType, report.completionPercent, report.workedMinutes.toLong() * 60, report.settlement?.let { (it.amount * 100).roundToLong() }, report.settlement?.currency, report.settlement?.status)
        if (!alreadyFrozen) {
            // ready must succeed before submit, and both run only for reports that were not
            // already frozen.
            report = api.ready(reportId).requireBody()
            verifyPersistedWorkSegments(submission.workSegments, report.workSegments)
            verifyPersistedQuantities(submission.quantityEntries, report.quantityEntries)
        }
        if (!alreadyFrozen) report = api.submit(reportId).requireBody()
        verifyPersistedWorkSegments(submission.workSegments, report.workSegments)
        verifyPersistedQuantities(submission.quantityEntries, report.quantityEntries)
        // The report counts as sent only once the backend returns a submitted lifecycle state.
        if (report.status !in setOf("SUBMITTED", "PENDING", "UNDER_REVIEW", "APPROVED", "SETTLED")) {
            throw java.io.IOException("Backend nie potwierdził wysłania raportu.")
        }
        return ReportSubmissionResult(reportId, null, report.projectId, report.taskId, report.reportType, report.completionPercent, report.workedMinutes.toLong() * 60, report.settlement?.let { (it.amount * 100).roundToLong() }, report.settlement?.currency, report.settlement?.status)
    }

    /**
     * The worker's saved profile photo: the avatar attachment that the worker dashboard names.
     */
    override suspend fun workerProfile(): ProfilePhoto {
        // Throws IllegalStateException with the given message when the dashboard names no avatar;
        // use closes the attachment body after its bytes are read.
        val attachmentId = checkNotNull(requireBody(api.workerDashboard()).user.avatarAttachmentId) { "Brak zdjęcia profilowego." }
        return ProfilePhoto(attachmentId, requireBody(api.attachmentContent(attachmentId)).use { it.bytes() })
    }

    override suspend fun taskCompletion(completionId: String): TaskCompletionRuntime =
        api.taskCompletion(completionId).requireBody().toRuntime()

    /**
     * Field-for-field copy of the summary for the given date string; nothing is derived here.
     */
    override suspend fun dailySummary(date: String): DailySummaryRuntime =
        api.dailySummary(date).requireBody().let { response ->
            DailySummaryRuntime(
                id = response.id,
                employeeId = response.employeeId,
                employeeName = response.employeeName,
                workDate = response.workDate,
                paidSeconds = response.paidSeconds,
                completedTasks = response.completedTasks,
                assignedTasks = response.assignedTasks,
                hourlyEarningsMinor = response.hourlyEarningsMinor,
                approvedTaskRewardsMinor = response.approvedTaskRewardsMinor,
                pendingTaskRewardsMinor = response.pendingTaskRewardsMinor,
                adjustmentsMinor = response.adjustmentsMinor,
                totalEarningsMinor = response.totalEarningsMinor,
                monthEarningsMinor = response.monthEarningsMinor,
                currency = response.currency,
                efficiencyPercent = response.efficiencyPercent,
                targetPercent = response.targetPercent,
                teamAveragePercent = response.teamAveragePercent,
                differenceToTeamPercent = response.differenceToTeamPercent,
                efficiencySeries = response.efficiencySeries,
                finalized = response.finalized,
                calculatedAt = response.calculatedAt
            )
        }

    override suspend fun workerFinance(): WorkerFinanceRuntime {
        val workContext = api.workTimeContext().requireBody()
        // Settlements are requested for the employee id from the work-time context, so this
        // request waits for that one. Reports without a settlement are skipped, duplicate
        // settlement ids keep the first entry, and sorting compares occurredAt as strings, newest
        // first for same-format ISO timestamps.
        val reports = api.workReports(workContext.employeeId).requireBody()
            .mapNotNull { report ->
                val settlement = report.settlement ?: return@mapNotNull null
                WorkerFinanceEntry(
                    id = settlement.id,
                    title = report.workDescription
                        .takeIf { it.isNotBlank() }
                        ?: if (report.reportType == "FINAL") "Raport końcowy" else "Raport częściowy",
                    amountMinor = (settlement.amount * 100).roundToLong(),
                    currency = settlement.currency,
                    status = settlement.status,
                    occurredAt = settlement.submittedAt,
                    reportId = report.id,
                    projectId = report.projectId,
                    taskId = report.taskId,
                    correctionReason = settlement.correctionReason,
                    correctedAt = settlement.correctedAt,
                    approvedAt = settlement.approvedAt,
                    settledAt = settlement.settledAt,
                    workedMinutes = settlement.workedMinutes,
                    hourlyRate = settlement.hourlyRate,
                    reportStatus = report.status
                )
            }
            .distinctBy { it.id }
            .sortedByDescending { it.occurredAt }
        // Accounts without access to the earnings summary get 403; fall back to report data only.
        val monthlyEarnings = try {
            api.monthlyEarnings().requireBody()
        } catch (exception: ApiCallException) {
            // Any other status, and any other exception type, still propagates.
            when (exception.status) {
                403 -> null
                else -> throw exception
            }
        }
        // Without the summary the amounts stay null, currency comes from the work context,
        // updatedAt is the current instant, month is the current month in the device zone, and the
        // explanatory message is set.
        return WorkerFinanceRuntime(
            availableMinor = monthlyEarnings?.totalEarningsMinor,
            pendingMinor = monthlyEarnings?.pendingTaskRewardsMinor,
            adjustmentsMinor = monthlyEarnings?.adjustmentsMinor,
            currency = monthlyEarnings?.currency ?: workContext.currency,
            updatedAt = monthlyEarnings?.updatedAt ?: Instant.now().toString(),
            history = reports,
            approvedTaskRewardsMinor = monthlyEarnings?.approvedTaskRewardsMinor,
            month = monthlyEarnings?.month ?: YearMonth.now().toString(),
            earningsUnavailableReason = if (monthlyEarnings == null) {
                "Twoje rozliczenia są dostępne. Konto nie ma dostępu do zestawienia premii i łącznego wynagrodzenia."
            } else null
        )
    }

    /**
     * UNDER_REVIEW also counts as success, so an approval that leaves the report in review returns
     * true.
     */
    override suspend fun approveReport(reportId: String): Boolean {
        val acceptedStatuses = setOf("APPROVED", "UNDER_REVIEW")
        return api.approveReport(reportId).requireBody().status in acceptedStatuses
    }

    /**
     * True only when the server reports RETURNED.
     */
    override suspend fun returnReport(reportId: String, reason: String): Boolean =
        api.returnReport(reportId, ReturnBody(reason)).requireBody().status == "RETURNED"

    override suspend fun reports(): List<WorkReport> {
        // Reports whose author matches the local draft owner count as the user's own.
        val owner = localReportDraftOwner(context)?.substringAfterLast(':')
        return api.workReports().requireBody().map {
            // Arguments are positional and must follow WorkReport's order. APPROVED, SETTLED and
            // CLOSED map to accepted, SUBMITTED, PENDING and UNDER_REVIEW to pending, DRAFT and
            // READY to draft, and any other value to rejected; approval time and approver prefer
            // the report's own fields over the settlement's, and currency defaults to PLN.
            WorkReport(
                it.id,
                it.taskId ?: "",
                it.employeeName ?: "Pracownik",
                if (it.reportType == "FINAL") "końcowy" else "częściowy",
                it.workDescription,
                it.attachments.size,
                it.createdAt,
                when(it.status){
                    "APPROVED","SETTLED","CLOSED" -> ReportStatus.ACCEPTED
                    "SUBMITTED","PENDING","UNDER_REVIEW" -> ReportStatus.PENDING
                    "DRAFT","READY" -> ReportStatus.DRAFT
                    else -> ReportStatus.REJECTED
                },
                it.returnReason,
                it.projectId,
                it.workSessionId,
                it.workStartedAt,
                it.workEndedAt,
                it.workedMinutes,
                it.settlement?.hourlyRate,
                it.settlement?.amount,
                it.settlement?.currency ?: "PLN",
                it.settlement?.status,
                it.status,
                it.dueAt,
                it.missingReason,
                it.overdue,
                it.attachments.map { a -> ReportAttachment(a.id, a.ownerId, a.ownerName, a.originalName, a.mimeType, a.sizeBytes, a.createdAt) },
                it.workScopeId,
                it.workScope,
                it.completionPercent,
                it.problems,
                it.workSegments.map { segment -> segment.toLocal() },
                it.canApprove,
                it.canReturn,
                it.versionNumber,
                it.projectName,
                it.dateFrom,
                it.dateTo,
                it.taskCompletionStatus,
                it.workplaceClean,
                it.reportComplete,
                it.photosConfirmed,
                it.settlement?.submittedAt,
                it.approvedAt ?: it.settlement?.approvedAt,
                it.approvedBy ?: it.settlement?.approvedBy,
                it.settlement?.workedSeconds,
                it.settlement?.correctedAt,
                it.settlement?.correctionReason,
                authoredByCurrentUser = !owner.isNullOrBlank() && it.authorId == owner,
                it.quantityEntries,
            )
        }
    }

    private fun String.toUi() = when(this){"WAITING_FOR_REVIEW" -> TaskStatus.WAITING_APPROVAL;"IN_PROGRESS" -> TaskStatus.IN_PROGRESS;"COMPLETED" -> TaskStatus.COMPLETED;else -> TaskStatus.TODO}
    /**
     * The member form and the extension form both compile to a method taking one Response, so this
     * JVM name keeps their signatures apart.
     */
    @JvmName("requireResponseBody")
    fun <T> requireBody(response: Response<T>): T = response.requireBody()

    /**
     * For an error, the body is parsed with apiErrorAdapter and any read or parse failure is
     * ignored; a blank or missing message becomes the generic text with the HTTP code, for example
     * 502.
     */
    fun <T> Response<T>.requireBody(): T {
        if (!isSuccessful) {
            val apiError = runCatching { errorBody()?.string()?.let(apiErrorAdapter::fromJson) }.getOrNull()
            throw ApiCallException(
                code(),
                apiError?.code,
                apiError?.message?.takeIf { it.isNotBlank() } ?: "Żądanie API nie powiodło się (HTTP ${code()}).",
            )
        }
        // A success with no body also throws, carrying the success code, so callers never receive
        // null from here.
        return body() ?: throw ApiCallException(code(), message = "Pusta odpowiedź API")
    }
}
