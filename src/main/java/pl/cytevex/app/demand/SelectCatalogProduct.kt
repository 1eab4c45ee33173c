/*
 * Selection action for a catalog product that first replaces the editor state with a new
 * SupplyDraftItem built from the product's name, id and unit, then sets the catalog flag to false.
 */
package pl.cytevex.app.demand

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda
import pl.cytevex.app.network.SupplyCatalogItem

internal class SelectCatalogProduct(
    private val product: SupplyCatalogItem,
    private val itemEditor: MutableState<SupplyDraftItem?>,
    private val catalog: MutableState<Boolean>,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        itemEditor.value = SupplyDraftItem(
            name = product.name,
            materialId = product.id,
            unit = product.unit,
        )
        catalog.value = false
    }
}
