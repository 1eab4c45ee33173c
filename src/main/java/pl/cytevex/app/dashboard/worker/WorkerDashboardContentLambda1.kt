package pl.cytevex.app.dashboard.worker

/**
 * A shared singleton callback; invoking it has no effect.
 */
internal object WorkerDashboardContentLambda1 : () -> Unit {
    override fun invoke() = Unit
}
