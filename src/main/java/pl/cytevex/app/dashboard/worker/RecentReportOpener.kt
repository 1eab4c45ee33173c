/*
 * When invoked with no arguments, passes the bound report's id to onReport.
 */
package pl.cytevex.app.dashboard.worker

import pl.cytevex.app.data.WorkReport

internal class RecentReportOpener(
    private val onReport: (String) -> Unit,
    private val report: WorkReport,
) : () -> Unit {
    override fun invoke() {
        onReport(report.id)
    }
}
