package pl.cytevex.app.demand

/**
 * Ignores its item and always returns null.
 */
internal object WorkerToolsNoKey : (Any) -> Nothing? {
    override fun invoke(_item: Any): Nothing? = null
}
