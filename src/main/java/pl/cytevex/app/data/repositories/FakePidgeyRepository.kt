/*
 * Serves the repository interface from fixed in-memory data loaded once by MockApi.load(). Read
 * methods either return lists straight from that data or build runtime objects from literal
 * values. Most write calls report success without changing anything. Only the task-management
 * calls keep state: managed starts as a mapping of the loaded tasks, createTask, updateTask and
 * deleteTask edit that list in place, and managedTasks returns a copy of it.
 */
package pl.cytevex.app.data.repositories

import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import pl.cytevex.app.data.AppData
import pl.cytevex.app.data.MockApi
import pl.cytevex.app.data.NotificationItem
import pl.cytevex.app.data.Project
import pl.cytevex.app.data.TaskStatus
import pl.cytevex.app.data.WorkReport
import pl.cytevex.app.data.WorkTask
import pl.cytevex.app.more.profile.ProfilePhoto
import pl.cytevex.app.worktime.WorkProjectOption

/**
 * Singleton scope gives every class that injects this repository in the component the same
 * instance, and so the same managed list.
 */
@Singleton
class FakePidgeyRepository @Inject constructor() : PidgeyRepository {
    /**
     * Loaded once at construction; dashboard and the list getters all return parts of this same
     * object, so they stay consistent with each other.
     */
    private val data = MockApi.load()
    /**
     * Seeds the editable task list from the loaded tasks, using title as name, qualityHint as
     * instruction and reward as both net value and reward amount. Progress is 100 for completed
     * tasks and index × 20 otherwise, so an unfinished third task (index 2) starts at 40.
     */
    private val managed = data.tasks.mapIndexed { index, task ->
        ManagedTask(
            id = task.id,
            projectId = task.projectId,
            name = task.title,
            description = task.description,
            instruction = task.qualityHint,
            location = null,
            importantInformation = null,
            priority = "NORMAL",
            status = task.status.name,
            plannedStartDate = null,
            dueDate = null,
            plannedMinutes = null,
            netValuePln = task.reward,
            guaranteePercent = 10.0,
            rewardAmount = task.reward,
            rewardCurrency = "PLN",
            crewId = "mock-crew",
            responsibleEmployeeId = null,
            assigneeIds = emptySet(),
            completionCriteria = null,
            progressPercent = if (task.status == TaskStatus.COMPLETED) 100 else index * 20,
            version = 1,
        )
    }.toMutableList()

    /**
     * flowOf emits the loaded data once and completes, so task edits made through managed never
     * reach this flow.
     */
    override fun dashboard(): Flow<AppData> = flowOf(data)

    override suspend fun projects(): List<Project> = data.projects

    override suspend fun tasks(): List<WorkTask> = data.tasks

    override suspend fun notifications(): List<NotificationItem> = data.notifications

    override suspend fun reports(): List<WorkReport> = data.reports

    /**
     * error() throws IllegalStateException on every call, so callers must handle the failure.
     */
    override suspend fun workerProfile(): ProfilePhoto = error("Brak zdjęcia profilowego.")

    /**
     * Returns true for any id without changing any notification's read state.
     */
    override suspend fun markNotificationRead(notificationId: String): Boolean = true

    /**
     * A fixed worker snapshot; only assignedTasks is derived from the loaded data.
     */
    override suspend fun workerRuntime(): WorkerRuntime = WorkerRuntime(
        employeeId = "worker-adam",
        employeeName = "Adam Lis",
        jobTitle = "Elektryk",
        projectId = "school",
        projectName = "2. Szkoła Niedźwiednik",
        projectProgress = 62,
        taskId = "t1",
        taskName = "Montaż instalacji elektrycznej",
        sessionId = null,
        sessionStatus = null,
        elapsedSeconds = 0L,
        completedTasks = 3,
        totalTasks = 4,
        assignedTasks = data.tasks.take(3).map {
            // Maps each of the first three tasks. The project name is looked up by id and becomes
            // an empty string when no project matches. The reward is turned into minor units by
            // multiplying by 100 and rounding, so 18.4 gives 1839.9999… and rounds to 1840 rather
            // than truncating to 1839.
            WorkerTaskRuntime(it.id, it.projectId, data.projects.firstOrNull { project -> project.id == it.projectId }?.name.orEmpty(), null, it.title, it.status.name, "NORMAL", 0, null, 0L, (it.reward * 100).roundToLong(), "PLN", null)
        },
        dailyEfficiency = 75,
        taskValueMinor = 547800,
    )

    /**
     * A fixed context that does not depend on the loaded data.
     */
    override suspend fun workTimeContext() = WorkTimeRuntime(
        employeeName = "Adam Lis",
        role = "WORKER",
        jobTitle = "Elektryk",
        projectId = "school",
        projectName = "Szkoła Niedźwiednik",
        taskId = "t1",
        taskName = "Montaż instalacji",
        null,
        null,
        null,
        0L,
        0L,
        42.0,
        0.0,
        1.2,
        0.0,
        "PLN",
        true,
        0,
    )

    /**
     * One option per loaded project, carrying its id and name.
     */
    override suspend fun workProjectOptions(): List<WorkProjectOption> =
        data.projects.map { WorkProjectOption(it.id, it.name) }

    /**
     * Starts nothing and ignores its arguments, returning the same session id on every call.
     */
    override suspend fun startWork(projectId: String?, taskId: String?, idempotencyKey: String): String = "mock-session"

    override suspend fun foremanRuntime(): ForemanRuntime = ForemanRuntime(
        foremanName = "Piotr Wrona",
        "Brygadzista",
        "Brygada A",
        0,
        0,
        "",
        0,
        0,
        0L,
        0,
        emptyList(),
        emptyList(),
    )

    /**
     * The project code is the uppercased id, so "school" becomes "SCHOOL". The single employee
     * shares its id with workerRuntime's employeeId.
     */
    override suspend fun taskManagementContext(): TaskManagementContext = TaskManagementContext(
        crewId = "mock-crew",
        crewName = "Brygada A",
        projects = data.projects.map { TaskManagementProject(it.id, it.id.uppercase(), it.name, it.address) },
        employees = listOf(TaskManagementEmployee("worker-adam", "Adam Lis", "Elektryk")),
    )

    /**
     * Returns a copy, so later create or delete calls do not alter a list a caller already holds.
     */
    override suspend fun managedTasks(): List<ManagedTask> = managed.toList()

    /**
     * The id comes from the current list size: with four seeded tasks, the first create yields
     * "mock-5". New tasks start at version 1.
     */
    override suspend fun createTask(draft: TaskDraft): ManagedTask = draft.toManagedTask("mock-${managed.size + 1}", 1).also(managed::add)

    /**
     * The new version is the stored version plus one, e.g. 3 becomes 4. For an unknown id the
     * version is 0 + 1 = 1, and the task is returned but never stored because indexOfFirst yields
     * -1. Every field is taken from the draft, replacing the old task entirely.
     */
    override suspend fun updateTask(taskId: String, draft: TaskDraft): ManagedTask = draft.toManagedTask(taskId, (managed.firstOrNull { it.id == taskId }?.version ?: 0L) + 1).also {
        val index = managed.indexOfFirst { task -> task.id == taskId }
        if (index >= 0) managed[index] = it
    }

    /**
     * True when at least one task with that id was removed, false for an unknown id.
     */
    override suspend fun deleteTask(taskId: String): Boolean = managed.removeAll { it.id == taskId }

    /**
     * Rebuilds a fresh worker snapshot on each call, so elapsedSeconds stays 0; only the session
     * id and status reflect the call.
     */
    override suspend fun pauseWork(sessionId: String, idempotencyKey: String): WorkerRuntime = workerRuntime().copy(sessionId = sessionId, sessionStatus = "PAUSED")

    override suspend fun resumeWork(sessionId: String, idempotencyKey: String): WorkerRuntime = workerRuntime().copy(sessionId = sessionId, sessionStatus = "ACTIVE")

    /**
     * Both finish and continuation confirmation succeed without effect.
     */
    override suspend fun finishWork(sessionId: String, idempotencyKey: String): Boolean = true

    override suspend fun confirmContinuation(sessionId: String): Boolean = true

    /**
     * Echoes the given id around a fixed eight-hour (28,800 s) finished session that requires a
     * report.
     */
    override suspend fun reportSession(sessionId: String): ReportSessionRuntime = ReportSessionRuntime(
        id = sessionId,
        startedAt = "2026-08-03T07:00:00Z",
        endedAt = "2026-08-03T15:00:00Z",
        workedSeconds = 28_800L,
        status = "FINISHED",
        reportRequired = true,
        null,
    )

    /**
     * No report contexts are ever offered.
     */
    override suspend fun reportContexts(): List<ReportSessionRuntime> = emptyList()

    /**
     * Both checks ignore case, so "Final" matches via equals. A final report gets a completion id
     * and a forced completionPercent of 100; any other report passes its own percent through.
     */
    override suspend fun submitReport(submission: ReportSubmission): ReportSubmissionResult {
        // A report type containing "ko" or equal to FINAL is treated as a final report
        val isFinal = submission.type.contains("ko", true) || submission.type.equals("FINAL", true)
        // workedSeconds is fixed at 3600 whatever was submitted.
        return ReportSubmissionResult(
            reportId = "mock-report",
            completionId = if (isFinal) "mock-completion" else null,
            projectId = submission.projectId,
            taskId = submission.taskId,
            reportType = submission.type,
            completionPercent = if (isFinal) 100 else submission.completionPercent,
            workedSeconds = 3600L,
            null,
            "PLN",
            null,
        )
    }

    /**
     * Only the completion id is echoed; every other value is fixed.
     */
    override suspend fun taskCompletion(completionId: String): TaskCompletionRuntime = TaskCompletionRuntime(
        completionId,
        "t1",
        "Montaż instalacji elektrycznej",
        "school",
        "PRJ-002",
        "2. Szkoła Niedźwiednik",
        1840L,
        "PLN",
        "PENDING_APPROVAL",
        "Oczekuje na zatwierdzenie",
        6138L,
        118,
        112,
        100,
        100,
        12,
        68,
        2,
        124_860L,
        null,
        null,
        "2026-08-03T15:30:00Z",
        false,
    )

    /**
     * The figures add up: 16,000 hourly + 8,640 approved rewards + 0 adjustments = 24,640 total.
     * The 1,840 pending is left out of the total. The difference to the team is 112 − 100 = 12.
     */
    override suspend fun dailySummary(date: String): DailySummaryRuntime = DailySummaryRuntime(
        id = "mock-daily",
        employeeId = "worker-adam",
        employeeName = "Adam Lis",
        workDate = date,
        paidSeconds = 29_672,
        completedTasks = 4,
        assignedTasks = 4,
        hourlyEarningsMinor = 16_000,
        approvedTaskRewardsMinor = 8_640,
        pendingTaskRewardsMinor = 1_840,
        adjustmentsMinor = 0,
        totalEarningsMinor = 24_640,
        monthEarningsMinor = 124_860,
        currency = "PLN",
        efficiencyPercent = 112,
        targetPercent = 100,
        teamAveragePercent = 100,
        differenceToTeamPercent = 12,
        efficiencySeries = listOf(88, 94, 91, 102, 99, 108, 112),
        finalized = true,
        calculatedAt = "2026-08-03T15:30:00Z",
    )

    /**
     * Matches dailySummary: the 24,640 total is available and the 1,840 is pending.
     */
    override suspend fun workerFinance(): WorkerFinanceRuntime = WorkerFinanceRuntime(
        availableMinor = 24_640,
        pendingMinor = 1_840,
        adjustmentsMinor = 0,
        currency = "PLN",
        updatedAt = "2026-08-03T15:30:00Z",
        history = emptyList(),
    )

    /**
     * Approval and return both succeed without changing any report.
     */
    override suspend fun approveReport(reportId: String): Boolean = true

    override suspend fun returnReport(reportId: String, reason: String): Boolean = true

    /**
     * Shared by createTask and updateTask, which supply the id and version. The currency is always
     * PLN, whatever the draft holds.
     */
    private fun TaskDraft.toManagedTask(id: String, version: Long) = ManagedTask(
        id = id,
        projectId = projectId,
        name = name,
        description = description,
        instruction = instruction,
        location = location,
        importantInformation = importantInformation,
        priority = priority,
        status = status,
        plannedStartDate = plannedStartDate,
        dueDate = dueDate,
        plannedMinutes = plannedMinutes,
        netValuePln = netValuePln,
        guaranteePercent = guaranteePercent,
        rewardAmount = rewardAmount,
        rewardCurrency = "PLN",
        crewId = crewId,
        responsibleEmployeeId = responsibleEmployeeId,
        assigneeIds = assigneeIds,
        completionCriteria = completionCriteria,
        progressPercent = progressPercent,
        version = version,
        stageId = stageId,
        parentTaskId = parentTaskId,
        wbsCode = wbsCode,
        sortOrder = sortOrder,
        plannedQuantity = plannedQuantity,
        unit = unit,
        actualStartDate = actualStartDate,
        actualEndDate = actualEndDate,
        delayReason = delayReason,
        blockerReason = blockerReason,
        criticalOverride = criticalOverride,
        rewardRequiresApproval = rewardRequiresApproval,
        rewardPolicyVersion = rewardPolicyVersion,
    )

    /**
     * No attachment content is available for any id.
     */
    override suspend fun attachmentContent(attachmentId: String): ByteArray? = null
}
