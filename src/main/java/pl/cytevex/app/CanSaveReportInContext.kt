package pl.cytevex.app

import pl.cytevex.app.data.TaskStatus

/**
 * A report is saved for a task in progress, for a work session, or as an edit of a report that
 * already exists.
 */
fun canSaveReportInContext(taskStatus: TaskStatus?, workSessionId: String?, existingReportId: String?): Boolean =
    existingReportId != null || workSessionId != null || taskStatus == TaskStatus.IN_PROGRESS
