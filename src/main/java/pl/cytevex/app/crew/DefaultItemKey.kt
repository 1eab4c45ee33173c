/*
 * A key function that ignores its argument and returns null for every item.
 */
package pl.cytevex.app.crew

object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
