/*
 * Content-type function that returns null for any item, so every item reports the same type.
 */
package pl.cytevex.app.dashboard.worker

internal object ProjectItemsDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
