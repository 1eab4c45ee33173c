/*
 * Lowers one row's quantity by one step and passes the rebuilt item list to vm.setItems.
 */
package pl.cytevex.app.demand

import kotlin.jvm.internal.Lambda

internal class DecreaseQuantityAction(
    private val vm: SupplyDocumentViewModel,
    private val draft: SupplyDocumentDraft,
    private val item: SupplyDraftItem
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke(): Unit {
        // Rows are matched by rowId, not position, so other rows pass through unchanged. The
        // quantity string goes through adjustedSupplyQuantity with a delta of -1.
        vm.setItems(draft.items.map { if (it.rowId == item.rowId) it.copy(quantity = adjustedSupplyQuantity(it.quantity, -1)) else it })
    }
}
