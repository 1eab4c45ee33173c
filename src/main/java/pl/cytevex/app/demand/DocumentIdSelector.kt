/*
 * Function object that maps a SupplyDocument to its id, returned as Any.
 */
package pl.cytevex.app.demand

import pl.cytevex.app.network.SupplyDocument

internal object DocumentIdSelector : (SupplyDocument) -> Any {
    override fun invoke(document: SupplyDocument): Any = document.id
}
