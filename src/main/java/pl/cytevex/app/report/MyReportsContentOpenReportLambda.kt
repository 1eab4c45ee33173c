/*
 * Wraps the open callback and one work report into a no-argument handler that calls the callback
 * with that report.
 */
package pl.cytevex.app.report

import kotlin.jvm.internal.Lambda
import pl.cytevex.app.data.WorkReport

internal class MyReportsContentOpenReportLambda(
    private val onOpen: (WorkReport) -> Unit,
    private val report: WorkReport,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        onOpen(report)
    }
}
