/*
 * Content-type function that ignores its item and always returns null.
 */
package pl.cytevex.app.dashboard.foreman

private object NoContentType : (Any?) -> Nothing? {
    override fun invoke(
        item: Any?,
    ): Nothing? = null
}
