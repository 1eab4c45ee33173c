/*
 * Click action that calls openEdit with the captured document and true as the second argument,
 * unlike the single-argument edit actions.
 */
package pl.cytevex.app.demand

import kotlin.jvm.internal.Lambda
import pl.cytevex.app.network.SupplyDocument

internal class OpenEditWithCatalogAction(
    private val vm: SupplyDocumentViewModel,
    private val doc: SupplyDocument,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        vm.openEdit(doc, true)
    }
}
