/*
 * Turns a per-item content-type function into an index lookup over items; an out-of-range index
 * throws.
 */
package pl.cytevex.app.dashboard.worker

class ActivityProjectMenuItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
