/*
 * Pairs a report's free-text note with its measured items.
 */
package pl.cytevex.app.report

data class ParsedReportDescription(
    val note: String,
    val measuredItems: List<ReportMeasuredItem>
)
