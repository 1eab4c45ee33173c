/*
 * Renders the manager dashboard's key-indicator section inside a column: a heading, a grid of four
 * metric tiles, a divider and a note. Only the open-issues tile reads from the response; the other
 * three show a dash. Each tile's click writes a dialog key into state the caller owns, so the
 * caller decides which dialog shows.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Paid
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import pl.cytevex.app.network.ProjectManagerDashboardResponse

// Tapping a metric opens the matching detail dialog by setting its key.
@Composable
internal fun ColumnScope.ManagerSectionContent(
    data: ProjectManagerDashboardResponse?,
    dialog: MutableState<String?>,
) {
    Heading("Najważniejsze wskaźniki")
    ResponsiveGrid(columns = 2, items = 4) { cell ->
        cell { Metric("Terminowość", "—", Icons.Default.Schedule, Violet) { dialog.value = "schedule" } }
        cell { Metric("Budżet", "—", Icons.Default.Paid, Amber) { dialog.value = "budget" } }
        cell { Metric("Marża", "—", Icons.Default.BarChart, Green) { dialog.value = "budget" } }
        // A null response and a null count both fall back to the dash.
        cell { Metric("Otwarte usterki", data?.openIssues?.toString() ?: "—", Icons.Default.Build, Cyan) { dialog.value = "quality" } }
    }
    HorizontalDivider(color = Edge)
    Text("Brak danych porównawczych", color = Muted, fontSize = 10.sp, lineHeight = 13.sp)
}
