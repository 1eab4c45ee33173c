/*
 * Fetches the assigned task list by unwrapping the response body through requireBody inside
 * readResult.
 */
package pl.cytevex.app.network

internal suspend fun assignedRequest(
    repository: NetworkPidgeyRepository
): Result<List<ApiTask>> = readResult { repository.requireBody(repository.api.tasks()) }
