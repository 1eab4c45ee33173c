/*
 * Runs profileRequest through fetch with the caller's errors map and the key "profile"; the result
 * is nullable.
 */
package pl.cytevex.app.dashboard.supply

import pl.cytevex.app.network.MeResponse

internal suspend fun SupplyDashboardViewModel.profileJob(errors: MutableMap<String, String>): MeResponse? =
    fetch(errors, "profile") { profileRequest() }
