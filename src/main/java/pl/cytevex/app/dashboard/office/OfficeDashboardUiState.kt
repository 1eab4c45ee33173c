/*
 * Holds the office dashboard's loading flag, fetched response and error; starts out loading.
 */
package pl.cytevex.app.dashboard.office

import pl.cytevex.app.network.OfficeDashboardResponse

data class OfficeDashboardUiState(
    val loading: Boolean = true,
    val data: OfficeDashboardResponse? = null,
    val error: String? = null,
)
