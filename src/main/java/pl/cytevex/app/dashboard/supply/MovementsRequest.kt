/*
 * Returns the raw Retrofit Response of api.stockMovements(), leaving status and body handling to
 * callers such as movementsJob.
 */
package pl.cytevex.app.dashboard.supply

import pl.cytevex.app.network.StockMovementResponse
import retrofit2.Response

internal suspend fun SupplyDashboardViewModel.movementsRequest(): Response<List<StockMovementResponse>> =
    api.stockMovements()
