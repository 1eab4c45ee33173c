/*
 * Clears the needed-by date by sending a copy of the captured draft, with neededBy set to an empty
 * string, through supplyDocumentFormUpdate.
 */
package pl.cytevex.app.demand

import kotlin.jvm.internal.Lambda

internal class ClearNeededByAction(
    private val draft: SupplyDocumentDraft,
    private val vm: SupplyDocumentViewModel
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke(): Unit {
        supplyDocumentFormUpdate(vm, draft.copy(neededBy = ""))
    }
}
