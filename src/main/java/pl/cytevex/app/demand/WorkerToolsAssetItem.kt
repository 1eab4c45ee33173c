/*
 * Renders the asset at a given index of a fixed list as a card titled with its name.
 */
package pl.cytevex.app.demand

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import pl.cytevex.app.network.WorkerWarehouseAssetResponse

internal class WorkerToolsAssetItem(
    private val items: List<WorkerWarehouseAssetResponse>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val asset = items[index]
        SupplyCard(
            asset.name,
            "Numer: ${asset.inventoryNumber}\n" +
                "Kategoria: ${asset.category ?: "—"}\n" +
                "Stan: ${asset.assetCondition}",
        )
    }
}
