/*
 * Same single-argument openEdit call as OpenEditDocumentAction, bound to the view model and
 * document captured at construction.
 */
package pl.cytevex.app.demand

import kotlin.jvm.internal.Lambda
import pl.cytevex.app.network.SupplyDocument

internal class OpenEditItemsAction(
    private val vm: SupplyDocumentViewModel,
    private val doc: SupplyDocument,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        vm.openEdit(doc)
    }
}
