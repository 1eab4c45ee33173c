/*
 * Returns a warehouse asset's id; as an object, one shared instance serves every caller.
 */
package pl.cytevex.app.demand

import pl.cytevex.app.network.WorkerWarehouseAssetResponse

internal object WorkerToolsAssetIdSelector : (WorkerWarehouseAssetResponse) -> Any {
    override fun invoke(asset: WorkerWarehouseAssetResponse): Any = asset.id
}
