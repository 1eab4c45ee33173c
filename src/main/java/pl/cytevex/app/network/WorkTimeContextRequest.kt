/*
 * Fetches the work time context from the API, unwrapping the body with requireBody inside
 * readResult.
 */
package pl.cytevex.app.network

import kotlinx.coroutines.CoroutineScope

internal class WorkTimeContextRequest(private val repository: NetworkPidgeyRepository) {
    suspend operator fun invoke(scope: CoroutineScope): Result<WorkTimeContextResponse> = readResult {
        repository.requireBody(repository.api.workTimeContext())
    }
}
