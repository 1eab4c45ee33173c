/*
 * Returns the raw Retrofit Response of api.supplyOrders(), leaving status and body handling to
 * callers such as ordersJob.
 */
package pl.cytevex.app.dashboard.supply

import pl.cytevex.app.network.SupplyOrderResponse
import retrofit2.Response

internal suspend fun SupplyDashboardViewModel.ordersRequest(): Response<List<SupplyOrderResponse>> =
    api.supplyOrders()
