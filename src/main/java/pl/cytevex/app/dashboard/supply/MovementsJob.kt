/*
 * Runs movementsRequest through fetch with the caller's errors map and the key "movements"; the
 * result is nullable.
 */
package pl.cytevex.app.dashboard.supply

import pl.cytevex.app.network.StockMovementResponse

internal suspend fun SupplyDashboardViewModel.movementsJob(errors: MutableMap<String, String>): List<StockMovementResponse>? =
    fetch(errors, "movements") { movementsRequest() }
