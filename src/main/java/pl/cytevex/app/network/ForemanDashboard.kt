/*
 * Exposes foremanDashboardResponse as a Result by passing it through source.
 */
package pl.cytevex.app.network

import pl.cytevex.app.more.MoreRepository

import pl.cytevex.app.network.ForemanDashboardResponse

internal suspend fun MoreRepository.foremanDashboard(): Result<ForemanDashboardResponse> =
    source { foremanDashboardResponse() }
