/*
 * Returns the raw Retrofit Response of api.notifications(), leaving status and body handling to
 * callers such as notificationsJob.
 */
package pl.cytevex.app.dashboard.supply

import pl.cytevex.app.network.ApiNotification
import retrofit2.Response

internal suspend fun SupplyDashboardViewModel.notificationsRequest(): Response<List<ApiNotification>> =
    api.notifications()
