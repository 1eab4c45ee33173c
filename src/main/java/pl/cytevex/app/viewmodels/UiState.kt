/*
 * Immutable snapshot of screen state: session, balance, work-running flag, loaded lists, and
 * report submission and loading status. Three computed properties are recalculated from the lists
 * on every read, so they always match the current tasks and reports after a copy().
 */
package pl.cytevex.app.viewmodels

import pl.cytevex.app.data.ChatMessage
import pl.cytevex.app.data.ChatThread
import pl.cytevex.app.data.NotificationItem
import pl.cytevex.app.data.Project
import pl.cytevex.app.data.ReportStatus
import pl.cytevex.app.data.TaskStatus
import pl.cytevex.app.data.WorkReport
import pl.cytevex.app.data.WorkTask
import pl.cytevex.app.data.repositories.ReportSubmissionResult

data class UiState(
    val role: Role = Role.WORKER,
    val sessionOwner: String? = null,
    val balance: Double = 0.0,
    val workRunning: Boolean = false,
    val activeTaskId: String? = null,
    val projects: List<Project> = emptyList(),
    val tasks: List<WorkTask> = emptyList(),
    val reports: List<WorkReport> = emptyList(),
    val threads: List<ChatThread> = emptyList(),
    val messages: List<ChatMessage> = emptyList(),
    val notifications: List<NotificationItem> = emptyList(),
    val feedback: String? = null,
    val reportSubmitting: Boolean = false,
    val reportFeedback: String? = null,
    val reportsLoading: Boolean = false,
    val reportsError: String? = null,
    val returningReportId: String? = null,
    val lastReportSubmission: ReportSubmissionResult? = null,
) {
    /**
     * Null when activeTaskId is null or no loaded task has that id.
     */
    val activeTask: WorkTask?
        get() = tasks.firstOrNull { it.id == activeTaskId }

    val estimatedBonus: Double
        get() = tasks.filter { it.status == TaskStatus.TODO || it.status == TaskStatus.IN_PROGRESS }
            .sumOf { it.reward }

    /**
     * Only pending reports whose type equals FINAL's label count; each adds its task's reward, or
     * 0.0 if the task isn't loaded, so two such reports on one task add it twice.
     */
    val pendingBonus: Double
        get() = reports.filter { it.status == ReportStatus.PENDING && it.type == ReportType.FINAL.value }
            .sumOf { report -> tasks.firstOrNull { it.id == report.taskId }?.reward ?: 0.0 }
}
