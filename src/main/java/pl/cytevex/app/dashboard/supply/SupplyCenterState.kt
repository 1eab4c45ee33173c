/*
 * Holds one immutable snapshot of the supply screen's data: a loading flag, lists of materials,
 * orders, deliveries, stock movements, warehouses, stock, assets and stocktakes, and an optional
 * warehouse summary, scanned material and message.
 */
package pl.cytevex.app.dashboard.supply

import pl.cytevex.app.network.StockMovementResponse
import pl.cytevex.app.network.SupplyDeliveryResponse
import pl.cytevex.app.network.SupplyMaterialResponse
import pl.cytevex.app.network.SupplyOrderResponse
import pl.cytevex.app.network.WarehouseAssetResponse
import pl.cytevex.app.network.WarehouseResponse
import pl.cytevex.app.network.WarehouseStockResponse
import pl.cytevex.app.network.WarehouseStocktakeResponse
import pl.cytevex.app.network.WarehouseSummaryResponse

/**
 * The defaults describe the state before any data arrives: loading is true, every list is empty
 * and each nullable field is null; as a data class, copy can change single fields while keeping
 * the rest.
 */
data class SupplyCenterState(
    val loading: Boolean = true,
    val materials: List<SupplyMaterialResponse> = emptyList(),
    val orders: List<SupplyOrderResponse> = emptyList(),
    val deliveries: List<SupplyDeliveryResponse> = emptyList(),
    val movements: List<StockMovementResponse> = emptyList(),
    val warehouseDashboard: WarehouseSummaryResponse? = null,
    val warehouses: List<WarehouseResponse> = emptyList(),
    val warehouseStock: List<WarehouseStockResponse> = emptyList(),
    val assets: List<WarehouseAssetResponse> = emptyList(),
    val stocktakes: List<WarehouseStocktakeResponse> = emptyList(),
    val scanned: SupplyMaterialResponse? = null,
    val message: String? = null,
)
