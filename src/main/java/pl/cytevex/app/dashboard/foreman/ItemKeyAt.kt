/*
 * Turns an item-based key function into an index-based one; an out-of-range index throws.
 */
package pl.cytevex.app.dashboard.foreman

private class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(
        index: Int,
    ): Any? {
        return key(items[index])
    }
}
