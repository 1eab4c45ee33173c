/*
 * Span selector that returns null for every item it is given.
 */
package pl.cytevex.app.dashboard.worker

object ActivityProjectMenuItemSpan : (Any?) -> Nothing? {
    override fun invoke(param: Any?) = null
}
