/*
 * Deletes one row from the draft's items by rowId.
 */
package pl.cytevex.app.demand

import kotlin.jvm.internal.Lambda

internal class RemoveItemAction(
    private val vm: SupplyDocumentViewModel,
    private val draft: SupplyDocumentDraft,
    private val item: SupplyDraftItem
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Every row sharing the rowId is removed. If none matches, the same items are still sent
        // to setItems.
        vm.setItems(draft.items.filterNot { it.rowId == item.rowId })
    }
}
