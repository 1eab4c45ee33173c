/*
 * Runs ordersRequest through fetch with the caller's errors map and the key "orders"; the result
 * is nullable.
 */
package pl.cytevex.app.dashboard.supply

import pl.cytevex.app.network.SupplyOrderResponse

internal suspend fun SupplyDashboardViewModel.ordersJob(errors: MutableMap<String, String>): List<SupplyOrderResponse>? =
    fetch(errors, "orders") { ordersRequest() }
