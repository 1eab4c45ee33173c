/*
 * Adapts a per-item key function into an index lookup over the given items.
 */
package pl.cytevex.app.crew

class ItemKeyLookup(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
