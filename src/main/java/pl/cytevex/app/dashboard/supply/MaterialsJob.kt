/*
 * Runs materialsRequest through fetch with the caller's errors map under the key "warehouse"; the
 * result is nullable.
 */
package pl.cytevex.app.dashboard.supply

import pl.cytevex.app.network.SupplyMaterialResponse

internal suspend fun SupplyDashboardViewModel.materialsJob(errors: MutableMap<String, String>): List<SupplyMaterialResponse>? =
    fetch(errors, "warehouse") { materialsRequest() }
