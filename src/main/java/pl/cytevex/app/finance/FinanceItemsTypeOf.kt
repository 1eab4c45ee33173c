/*
 * Maps an index to contentType(items[index]); an index out of range throws.
 */
package pl.cytevex.app.finance

class FinanceItemsTypeOf(private val contentType: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
