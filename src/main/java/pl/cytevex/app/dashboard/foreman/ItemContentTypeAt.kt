/*
 * Turns an item-based contentType function into an index-based one by first looking the item up in
 * items.
 */
package pl.cytevex.app.dashboard.foreman

private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(
        index: Int,
    ): Any? {
        // An index outside items throws IndexOutOfBoundsException.
        return contentType(items[index])
    }
}
