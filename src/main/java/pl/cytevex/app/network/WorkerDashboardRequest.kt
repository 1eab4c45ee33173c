/*
 * Fetches the worker dashboard from the API, unwrapping the body with requireBody inside
 * readResult.
 */
package pl.cytevex.app.network

import kotlinx.coroutines.CoroutineScope

internal class WorkerDashboardRequest(private val repository: NetworkPidgeyRepository) {
    suspend operator fun invoke(scope: CoroutineScope): Result<WorkerDashboardResponse> = readResult {
        repository.requireBody(repository.api.workerDashboard())
    }
}
