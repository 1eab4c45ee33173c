/*
 * Holds the processing flag, pending photo batches, and ids of saved and submitted reports.
 */
package pl.cytevex.app.report

data class ReportPhotoImportState(
    val processing: Boolean = false,
    val batches: List<ReportPhotoImportBatch> = emptyList(),
    val savedReportId: String? = null,
    val submittedReportId: String? = null
)
