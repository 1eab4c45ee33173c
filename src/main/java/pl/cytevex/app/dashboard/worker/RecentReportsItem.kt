/*
 * Bundles the report list with its loading flag and error text, passing them unchanged with both
 * navigation callbacks to RecentReportsCard when invoked.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.runtime.Composable
import pl.cytevex.app.data.WorkReport

internal class RecentReportsItem(
    private val reports: List<WorkReport>,
    private val reportsLoading: Boolean,
    private val reportsError: String?,
    private val onReports: () -> Unit,
    private val onReport: (String) -> Unit,
) {
    @Composable
    operator fun invoke() = RecentReportsCard(reports, reportsLoading, reportsError, onReports, onReport)
}
