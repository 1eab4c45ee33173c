/*
 * Fetches the project manager dashboard through the repository's api and returns the result of
 * passing that response to required.
 */
package pl.cytevex.app.network

import pl.cytevex.app.more.MoreRepository

import pl.cytevex.app.network.ProjectManagerDashboardResponse

internal suspend fun MoreRepository.projectManagerDashboardResponse(): ProjectManagerDashboardResponse =
    required(api.projectManagerDashboard())
