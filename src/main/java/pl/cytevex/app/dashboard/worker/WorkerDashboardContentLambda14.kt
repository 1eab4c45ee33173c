/*
 * Accepts a string and discards it without any effect or result.
 */
package pl.cytevex.app.dashboard.worker

internal object WorkerDashboardContentLambda14 : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
