package pl.cytevex.app.demand

/**
 * Ignores its item and always returns null.
 */
internal object WorkerToolsNoContentType : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
