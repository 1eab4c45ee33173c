/*
 * Fetches the active work session and returns the raw response wrapped by readResult.
 */
package pl.cytevex.app.network

import retrofit2.Response

internal suspend fun activeRequest(
    repository: NetworkPidgeyRepository
): Result<Response<WorkSessionResponse?>> = readResult { repository.api.activeWork() }
