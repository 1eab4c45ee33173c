/*
 * Worker supply state with separate loading and sending flags, lists of material issues and
 * orders, and optional error and message texts.
 */
package pl.cytevex.app.demand

import pl.cytevex.app.network.WorkerMaterialIssue
import pl.cytevex.app.network.WorkerRequirement

data class WorkerSupplyState(
    val loading: Boolean = false,
    val sending: Boolean = false,
    val issues: List<WorkerMaterialIssue> = emptyList(),
    val orders: List<WorkerRequirement> = emptyList(),
    val error: String? = null,
    val message: String? = null,
)
