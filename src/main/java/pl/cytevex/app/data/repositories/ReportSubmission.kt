/*
 * Gathers everything one report submission carries as an immutable value: project, task and
 * session links, text fields, checklist flags, measured items, work segments, quantity entries and
 * photo URIs.
 */
package pl.cytevex.app.data.repositories

import pl.cytevex.app.report.ReportMeasuredItem
import pl.cytevex.app.report.ReportWorkSegment
import pl.cytevex.app.tasks.ReportQuantityEntry

/**
 * Callers naming only the required fields get existingReportId null, existingPhotoCount 0,
 * submitNow true and factualConfirmed null; quantityEntries defaults to null, whereas workSegments
 * defaults to an empty list.
 */
data class ReportSubmission(
    val projectId: String,
    val taskId: String?,
    val workSessionId: String?,
    val type: String,
    val workScopeId: String,
    val scope: String,
    val description: String,
    val taskStatus: String?,
    val completionPercent: Int,
    val problems: String?,
    val measuredItems: List<ReportMeasuredItem>,
    val workplaceClean: Boolean,
    val reportComplete: Boolean,
    val photosConfirmed: Boolean,
    val photoUris: List<String>,
    val clientRequestId: String,
    val existingReportId: String? = null,
    val existingPhotoCount: Int = 0,
    val submitNow: Boolean = true,
    val factualConfirmed: Boolean? = null,
    val workSegments: List<ReportWorkSegment> = emptyList(),
    val quantityEntries: List<ReportQuantityEntry>? = null,
)
