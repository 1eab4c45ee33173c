/*
 * Maps an index to key(items[index]); an index out of range throws.
 */
package pl.cytevex.app.finance

class FinanceItemsKeyOf(private val key: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
