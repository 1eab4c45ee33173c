/*
 * Returns null for any input, as a default per-item type lookup.
 */
package pl.cytevex.app.finance

object FinanceItemsDefaultType : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
