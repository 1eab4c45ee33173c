/*
 * Text callback that ignores its string argument and does nothing at all.
 */
package pl.cytevex.app.dashboard.worker

internal object WorkerDashboardTaskNoOp : (String) -> Unit {
    override fun invoke(text: String) {}
}
