/*
 * Loads warehouse stock, recording a failure under the "warehouse" key.
 */
package pl.cytevex.app.dashboard.supply

import pl.cytevex.app.network.WarehouseStockResponse

internal suspend fun SupplyDashboardViewModel.stockJob(errors: MutableMap<String, String>): List<WarehouseStockResponse>? =
    errors.fetch("warehouse") { api.warehouseStock() }
