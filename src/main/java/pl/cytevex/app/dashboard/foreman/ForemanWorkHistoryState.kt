/*
 * Immutable holder of a loading flag, optional error text, work sessions and project names,
 * starting as loading with no data.
 */
package pl.cytevex.app.dashboard.foreman

import pl.cytevex.app.network.WorkSessionResponse

data class ForemanWorkHistoryState(
    val loading: Boolean = true,
    val error: String? = null,
    val sessions: List<WorkSessionResponse> = emptyList(),
    val projectNames: Map<String, String> = emptyMap(),
)
