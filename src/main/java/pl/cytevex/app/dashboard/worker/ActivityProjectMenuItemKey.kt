/*
 * Turns a per-item key function into an index lookup over the given items list.
 */
package pl.cytevex.app.dashboard.worker

class ActivityProjectMenuItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
