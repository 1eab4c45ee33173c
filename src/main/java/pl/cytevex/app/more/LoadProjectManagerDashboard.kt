/*
 * Fetches the project manager dashboard by delegating to the repository's dashboard request.
 */
package pl.cytevex.app.more

import pl.cytevex.app.network.ProjectManagerDashboardResponse

internal suspend fun loadProjectManagerDashboard(
    repository: MoreRepository,
): Result<ProjectManagerDashboardResponse> = repository.dashboardRequest()
