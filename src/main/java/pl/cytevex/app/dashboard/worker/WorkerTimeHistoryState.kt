/*
 * Holds the time-history screen's state: one month's reports, an optional active session, and
 * id-to-name maps for projects and tasks, starting in loading for the current month.
 */
package pl.cytevex.app.dashboard.worker

import java.time.YearMonth
import pl.cytevex.app.network.ReportResponse
import pl.cytevex.app.network.WorkSessionResponse

data class WorkerTimeHistoryState(
    val loading: Boolean = true,
    val error: String? = null,
    val month: YearMonth = YearMonth.now(),
    val reports: List<ReportResponse> = emptyList(),
    val active: WorkSessionResponse? = null,
    val projectNames: Map<String, String> = emptyMap(),
    val taskNames: Map<String, String> = emptyMap(),
    val observedAt: Long = 0
)
