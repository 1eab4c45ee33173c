/*
 * Gives workerDashboard as a Result by passing its function reference to source.
 */
package pl.cytevex.app.more

import pl.cytevex.app.network.WorkerDashboardResponse

suspend fun MoreRepository.workerDashboardResult(): Result<WorkerDashboardResponse> =
    source(::workerDashboard)
