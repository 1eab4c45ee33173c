/*
 * Turns a per-asset content-type function into an index-based one by looking up the asset in the
 * given list.
 */
package pl.cytevex.app.demand

import pl.cytevex.app.network.WorkerWarehouseAssetResponse

internal class WorkerToolsContentTypeLookup(
    private val contentType: (WorkerWarehouseAssetResponse) -> Any?,
    private val items: List<WorkerWarehouseAssetResponse>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
