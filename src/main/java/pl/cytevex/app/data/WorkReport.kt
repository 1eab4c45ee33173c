/*
 * Holds one work report as a single immutable value that pairs the report's review state with its
 * session timing, pay, checklist answers, attachments, work segments and quantity entries.
 */
package pl.cytevex.app.data

import pl.cytevex.app.report.ReportWorkSegment
import pl.cytevex.app.tasks.ReportQuantityEntry

/**
 * When backendStatus is not passed, it is set from status.name once, at construction, and
 * otherwise defaults to zero minutes, "PLN", empty lists and false flags. Because copy() reuses
 * the current property values as its defaults, copy(status = another) keeps the old backendStatus
 * unless that is passed too. Equality and hashCode compare every property, including all three
 * lists.
 */
data class WorkReport(
    val id: String,
    val taskId: String,
    val employee: String,
    val type: String,
    val summary: String,
    val photoCount: Int,
    val submittedAt: String,
    val status: ReportStatus,
    val rejectionReason: String? = null,
    val projectId: String? = null,
    val workSessionId: String? = null,
    val workStartedAt: String? = null,
    val workEndedAt: String? = null,
    val workedMinutes: Int = 0,
    val hourlyRate: Double? = null,
    val accruedAmount: Double? = null,
    val currency: String = "PLN",
    val settlementStatus: String? = null,
    val backendStatus: String = status.name,
    val dueAt: String? = null,
    val missingReason: String? = null,
    val overdue: Boolean = false,
    val attachments: List<ReportAttachment> = emptyList(),
    val workScopeId: String? = null,
    val workScope: String? = null,
    val completionPercent: Int? = null,
    val problems: String? = null,
    val workSegments: List<ReportWorkSegment> = emptyList(),
    val canApprove: Boolean = false,
    val canReturn: Boolean = false,
    val documentVersion: Int? = null,
    val projectName: String? = null,
    val dateFrom: String? = null,
    val dateTo: String? = null,
    val taskCompletionStatus: String? = null,
    val workplaceClean: Boolean? = null,
    val reportComplete: Boolean? = null,
    val photosConfirmed: Boolean? = null,
    val sentAt: String? = null,
    val approvedAt: String? = null,
    val approvedBy: String? = null,
    val workedSeconds: Long? = null,
    val correctedAt: String? = null,
    val correctionReason: String? = null,
    val authoredByCurrentUser: Boolean = false,
    val quantityEntries: List<ReportQuantityEntry> = emptyList()
)
