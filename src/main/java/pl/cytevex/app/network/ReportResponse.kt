/*
 * Holds one work report decoded from a JSON response: its identity and status, project and task
 * links, worked time and description, settlement, attachments, work segments, quantity entries,
 * approval permissions and checklist answers. Fields with defaults cover values the payload may
 * leave out, while nullable fields without defaults can still arrive as null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass
import pl.cytevex.app.tasks.ReportQuantityEntry

/**
 * No generated adapter is requested, so decoding relies on whatever reflective adapter the Moshi
 * instance provides; the Kotlin default values below take effect only when that adapter is
 * Kotlin-aware.
 */
@JsonClass(generateAdapter = false)
data class ReportResponse(
    val id: String,
    val status: String,
    val projectId: String,
    val taskId: String?,
    val workSessionId: String?,
    val employeeName: String?,
    val reportType: String,
    val workDescription: String,
    val workedMinutes: Int,
    val problems: String? = null,
    val workScopeId: String?,
    val workScope: String?,
    val completionPercent: Int? = null,
    val createdAt: String,
    val workStartedAt: String?,
    val workEndedAt: String?,
    val settlement: ReportSettlementResponse?,
    val attachments: List<ReportAttachmentResponse>,
    val dueAt: String? = null,
    val missingReason: String? = null,
    val overdue: Boolean = false,
    val returnReason: String? = null,
    val workSegments: List<ReportWorkSegmentDto> = emptyList(),
    val canApprove: Boolean = false,
    val canReturn: Boolean = false,
    val versionNumber: Int? = null,
    val projectName: String? = null,
    val dateFrom: String? = null,
    val dateTo: String? = null,
    val taskCompletionStatus: String? = null,
    val workplaceClean: Boolean? = null,
    val reportComplete: Boolean? = null,
    val photosConfirmed: Boolean? = null,
    val approvedAt: String? = null,
    val approvedBy: String? = null,
    val authorId: String? = null,
    val quantityEntries: List<ReportQuantityEntry> = emptyList(),
)
