/*
 * Renders the deadlines tile with the overdue-task count from the dashboard data, or null while
 * that data is null. A tap writes "schedule" into the given dialog state, replacing any earlier
 * key.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import pl.cytevex.app.network.ProjectManagerDashboardResponse

internal class ScheduleDecisionTile(private val data: ProjectManagerDashboardResponse?, private val dialog: MutableState<String?>) {
    @Composable
    operator fun invoke() {
        DecisionTile("Terminy", data?.overdueTasks, Icons.Default.CalendarMonth, Violet, "Zadania po terminie") { dialog.value = "schedule" }
    }
}
