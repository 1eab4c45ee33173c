/*
 * Callback taking a string that it ignores, doing nothing at all.
 */
package pl.cytevex.app.dashboard.worker

internal object WorkerDashboardReportNoOp : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
