/*
 * Click action that calls openEdit with the captured document and no second argument, so
 * openEdit's default for that parameter applies.
 */
package pl.cytevex.app.demand

import kotlin.jvm.internal.Lambda
import pl.cytevex.app.network.SupplyDocument

internal class OpenEditDocumentAction(
    private val vm: SupplyDocumentViewModel,
    private val doc: SupplyDocument,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        vm.openEdit(doc)
    }
}
