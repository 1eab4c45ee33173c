package pl.cytevex.app.dashboard.worker

/**
 * End-session callback that does nothing with the session id.
 */
internal object FinishNoop : (String) -> Unit {
    /**
     * Fits the (String) -> Unit shape while ignoring the session id.
     */
    override fun invoke(it: String) = Unit
}
