/*
 * Declares the data-access contract: one dashboard Flow plus suspend calls for foreman and worker
 * runtime state, tasks, work-time sessions, reports, notifications and attachments. Work sessions
 * are addressed by a session ID string. Start, pause, resume, project switch and finish each take
 * an idempotency key. Three members have default bodies, so implementers need supply only the
 * rest.
 */
package pl.cytevex.app.data.repositories

import java.io.IOException

import kotlinx.coroutines.flow.Flow

import pl.cytevex.app.data.AppData
import pl.cytevex.app.data.NotificationItem
import pl.cytevex.app.data.Project
import pl.cytevex.app.data.WorkReport
import pl.cytevex.app.data.WorkTask
import pl.cytevex.app.more.profile.ProfilePhoto
import pl.cytevex.app.worktime.WorkProjectOption

interface PidgeyRepository {
    fun dashboard(): Flow<AppData>
    suspend fun foremanRuntime(): ForemanRuntime
    suspend fun workerRuntime(): WorkerRuntime
    suspend fun workerFinance(): WorkerFinanceRuntime
    suspend fun projects(): List<Project>
    suspend fun taskManagementContext(): TaskManagementContext
    suspend fun managedTasks(): List<ManagedTask>
    suspend fun createTask(draft: TaskDraft): ManagedTask
    suspend fun updateTask(taskId: String, draft: TaskDraft): ManagedTask
    suspend fun deleteTask(taskId: String): Boolean
    suspend fun workTimeContext(): WorkTimeRuntime
    suspend fun workProjectOptions(): List<WorkProjectOption>
    suspend fun dailySummary(date: String): DailySummaryRuntime
    suspend fun reportSession(sessionId: String): ReportSessionRuntime?
    suspend fun reportContexts(): List<ReportSessionRuntime>
    /**
     * Default loads every project and returns the first with a matching id. If none matches, first
     * throws NoSuchElementException instead of returning null.
     */
    suspend fun reportProject(projectId: String): Project = projects().first { it.id == projectId }
    /**
     * Same linear scan over tasks(), with the same exception when the id is absent.
     */
    suspend fun reportTask(taskId: String): WorkTask = tasks().first { it.id == taskId }
    suspend fun taskCompletion(completionId: String): TaskCompletionRuntime
    /**
     * Both projectId and taskId may be null.
     */
    suspend fun startWork(projectId: String?, taskId: String?, idempotencyKey: String): String
    suspend fun pauseWork(sessionId: String, idempotencyKey: String): WorkerRuntime
    suspend fun resumeWork(sessionId: String, idempotencyKey: String): WorkerRuntime
    /**
     * Default always throws UnsupportedOperationException, so callers get an exception unless the
     * implementation overrides this method.
     */
    suspend fun nextWorkProject(sessionId: String, projectId: String, taskId: String?, idempotencyKey: String): String =
        throw UnsupportedOperationException("Zmiana projektu wymaga obsługi ciągłego czasu pracy na serwerze.")
    suspend fun finishWork(sessionId: String, idempotencyKey: String): Boolean
    suspend fun confirmContinuation(sessionId: String): Boolean
    @Throws(IOException::class)
    suspend fun submitReport(submission: ReportSubmission): ReportSubmissionResult
    suspend fun tasks(): List<WorkTask>
    suspend fun reports(): List<WorkReport>
    suspend fun workerProfile(): ProfilePhoto
    suspend fun notifications(): List<NotificationItem>
    suspend fun markNotificationRead(notificationId: String): Boolean
    suspend fun approveReport(reportId: String): Boolean
    suspend fun returnReport(reportId: String, reason: String): Boolean
    @Throws(IOException::class)
    suspend fun attachmentContent(attachmentId: String): ByteArray?
}
