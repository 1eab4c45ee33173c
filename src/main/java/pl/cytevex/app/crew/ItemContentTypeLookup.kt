/*
 * Adapts a per-item content type function into an index lookup that reads the item at that index.
 */
package pl.cytevex.app.crew

class ItemContentTypeLookup(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
