/*
 * No-argument callback that does nothing each time it is invoked.
 */
package pl.cytevex.app.dashboard.worker

internal object WorkerDashboardNotificationsNoOp : () -> Unit {
    override fun invoke() = Unit
}
