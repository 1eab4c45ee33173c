/*
 * Defines the saved state of an unsent report: notes, problems, completion, task status, measured
 * items, photo references, checklist bits, work segments and quantity inputs. It also carries the
 * request and report identifiers used to match the draft to a server report.
 */
package pl.cytevex.app.report

import pl.cytevex.app.tasks.ReportQuantityInput

/**
 * Because savedAt defaults to an empty string, a draft stored without it sorts after every
 * timestamped draft in the list.
 */
data class LocalReportDraft(
    val kind: String,
    val scopeId: String,
    val note: String,
    val problems: String,
    val completion: Int,
    val taskStatus: String,
    val items: List<ReportMeasuredItem>,
    val photos: List<String>,
    val checklistMask: Int,
    val clientRequestId: String,
    val reportId: String?,
    val photoUploadAttempted: Boolean = false,
    val savedAt: String = "",
    val workSegments: List<ReportWorkSegment> = emptyList(),
    val quantityInputs: List<ReportQuantityInput>? = null,
)
