/*
 * Returns the raw Retrofit Response of api.me(), leaving status and body handling to callers such
 * as profileJob.
 */
package pl.cytevex.app.dashboard.supply

import pl.cytevex.app.network.MeResponse
import retrofit2.Response

internal suspend fun SupplyDashboardViewModel.profileRequest(): Response<MeResponse> = api.me()
