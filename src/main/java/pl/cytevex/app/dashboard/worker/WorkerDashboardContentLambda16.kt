/*
 * Ignores its boolean argument and does nothing, returning Unit every time.
 */
package pl.cytevex.app.dashboard.worker

internal object WorkerDashboardContentLambda16 : (Boolean) -> Unit {
    override fun invoke(it: Boolean) = Unit
}
