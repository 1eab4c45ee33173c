/*
 * Renders the reports tile with the number of reports awaiting approval, or null while dashboard
 * data is null. A tap calls onApprovals directly instead of setting a dialog key.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.runtime.Composable
import pl.cytevex.app.network.ProjectManagerDashboardResponse

internal class ReportsDecisionTile(private val data: ProjectManagerDashboardResponse?, private val onApprovals: () -> Unit) {
    @Composable
    operator fun invoke() {
        DecisionTile("Raporty", data?.reportsAwaitingApproval, Icons.Default.Description, Violet, "Raporty do zatwierdzenia", onApprovals)
    }
}
