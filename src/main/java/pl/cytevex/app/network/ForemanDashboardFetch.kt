/*
 * Fetches the foreman dashboard through the repository's api and returns the result of passing
 * that response to required.
 */
package pl.cytevex.app.network

import pl.cytevex.app.more.MoreRepository

import pl.cytevex.app.network.ForemanDashboardResponse

internal suspend fun MoreRepository.foremanDashboardResponse(): ForemanDashboardResponse =
    required(api.foremanDashboard())
