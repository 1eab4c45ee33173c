/*
 * Immutable snapshot of report counts, accepted accrual, average minutes and the latest report,
 * which may be null.
 */
package pl.cytevex.app

import pl.cytevex.app.data.WorkReport

data class ReportOverviewMetrics(
    val pending: Int,
    val drafts: Int,
    val returned: Int,
    val accepted: Int,
    val actionRequired: Int,
    val accruedAccepted: Double,
    val averageMinutes: Int,
    val lastReport: WorkReport?
)
