/*
 * Stores the typed quantity text for one row, matched by rowId.
 */
package pl.cytevex.app.demand

import kotlin.jvm.internal.Lambda

internal class QuantityChanged(
    private val vm: SupplyDocumentViewModel,
    private val draft: SupplyDocumentDraft,
    private val item: SupplyDraftItem
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(value: String): Unit {
        // The text is stored as typed, with no parsing or bounds check, unlike the decrease
        // action.
        vm.setItems(draft.items.map { if (it.rowId == item.rowId) it.copy(quantity = value) else it })
    }
}
