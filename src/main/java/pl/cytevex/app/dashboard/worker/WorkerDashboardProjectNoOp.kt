/*
 * Project callback that ignores every call and does nothing at all.
 */
package pl.cytevex.app.dashboard.worker

internal object WorkerDashboardProjectNoOp : () -> Unit {
    override fun invoke() {}
}
