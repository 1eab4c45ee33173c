/*
 * Owner dashboard state: it starts out loading, with an empty owner name, no response and no
 * error.
 */
package pl.cytevex.app.dashboard.owner

import pl.cytevex.app.network.OwnerDashboardResponse

data class OwnerDashboardUiState(
    val loading: Boolean = true,
    val ownerName: String = "",
    val data: OwnerDashboardResponse? = null,
    val error: String? = null,
)
