/*
 * Runs notificationsRequest through fetch with the caller's errors map and the key
 * "notifications"; the result is nullable.
 */
package pl.cytevex.app.dashboard.supply

import pl.cytevex.app.network.ApiNotification

internal suspend fun SupplyDashboardViewModel.notificationsJob(errors: MutableMap<String, String>): List<ApiNotification>? =
    fetch(errors, "notifications") { notificationsRequest() }
