/*
 * Turns a per-asset key function into an index-based one, reading the asset at that index from the
 * captured list.
 */
package pl.cytevex.app.demand

import pl.cytevex.app.network.WorkerWarehouseAssetResponse

internal class WorkerToolsKeyLookup(
    private val key: (WorkerWarehouseAssetResponse) -> Any,
    private val items: List<WorkerWarehouseAssetResponse>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
