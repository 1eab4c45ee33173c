package pl.cytevex.app.demand

/**
 * Ignores its item and always returns null.
 */
private object WorkerToolsNoKey : (Any) -> Nothing? {
    override fun invoke(_item: Any): Nothing? = null
}
