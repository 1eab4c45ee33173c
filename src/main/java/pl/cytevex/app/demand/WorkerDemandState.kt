/*
 * Screen state; it starts as loading with no context, and runAction clears message and error
 * before each action.
 */
package pl.cytevex.app.demand

import pl.cytevex.app.network.WorkerWarehouseContextResponse

data class WorkerDemandState(
    val loading: Boolean = true,
    val context: WorkerWarehouseContextResponse? = null,
    val message: String? = null,
    val error: String? = null
)
