/*
 * Opens the item editor for a row by putting that row's item into the shared itemEditor state,
 * which any composable reading it observes.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class EditItemAction(
    private val item: SupplyDraftItem,
    private val itemEditor: MutableState<SupplyDraftItem?>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        itemEditor.value = item
    }
}
