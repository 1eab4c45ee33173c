package pl.cytevex.app.network

//region Network load helpers

internal suspend fun accountRequest(
    dashboard: WorkerDashboardResponse?,
    repository: NetworkPidgeyRepository
): MeResponse? = if (dashboard == null) readResult { repository.requireBody(repository.api.me()) }.getOrNull() else null
