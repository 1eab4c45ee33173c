/*
 * Fetches the worker dashboard from the api, unwrapped by required().
 */
package pl.cytevex.app.more

import pl.cytevex.app.network.WorkerDashboardResponse

suspend fun MoreRepository.workerDashboard(): WorkerDashboardResponse = api.workerDashboard().required()
