/*
 * Sums this month's settled work seconds from the work reports endpoint, as a fallback used only
 * when no dashboard was supplied.
 */
package pl.cytevex.app.network

import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope

internal class MonthlyReportsRequest(
    private val dashboard: WorkerDashboardResponse?,
    private val repository: NetworkPidgeyRepository
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<Long> {
        // Reports are only summed when no dashboard is available.
        if (dashboard != null) return Result.success(0L)
        return readResult {
            val monthStart = YearMonth.now().atDay(1).atStartOfDay(ZoneId.systemDefault()).toInstant()
            // Reports sharing a session, else a settlement, else their own id count once; a
            // missing workedSeconds adds 0.
            repository.requireBody(repository.api.workReports())
                .filter {
                    // An unparseable timestamp drops the report rather than failing the sum.
                    runCatching {
                        Instant.parse(it.workStartedAt ?: it.createdAt) >= monthStart
                    }.getOrDefault(false)
                }
                .distinctBy { it.workSessionId ?: it.settlement?.id ?: it.id }
                .sumOf { it.settlement?.workedSeconds ?: 0L }
        }
    }
}
