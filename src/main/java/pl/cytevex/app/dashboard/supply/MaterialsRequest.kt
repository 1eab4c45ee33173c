package pl.cytevex.app.dashboard.supply

import pl.cytevex.app.network.SupplyMaterialResponse
import retrofit2.Response

/**
 * Returns the raw Retrofit Response; materialsJob hands it to fetch.
 */
internal suspend fun SupplyDashboardViewModel.materialsRequest(): Response<List<SupplyMaterialResponse>> =
    api.supplyMaterials()
