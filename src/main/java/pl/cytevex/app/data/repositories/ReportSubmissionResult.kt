/*
 * Carries the result of a report submission as an immutable value, with a required report ID and
 * optional details.
 */
package pl.cytevex.app.data.repositories

/**
 * Only reportId and completionId must be passed, though completionId may be null; every other
 * field defaults to null.
 */
data class ReportSubmissionResult(
    val reportId: String,
    val completionId: String?,
    val projectId: String? = null,
    val taskId: String? = null,
    val reportType: String? = null,
    val completionPercent: Int? = null,
    val workedSeconds: Long? = null,
    val settlementAmountMinor: Long? = null,
    val settlementCurrency: String? = null,
    val settlementStatus: String? = null
)
