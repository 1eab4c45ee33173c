/*
 * Shows a defect's repair reports under a bold heading, one muted text per report, in list order.
 */
package pl.cytevex.app.defect

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import pl.cytevex.app.network.DefectResponse

internal class ReportListContent(private val defect: DefectResponse) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text("Raporty napraw", color = Color.White, fontWeight = FontWeight.Bold)
        // Each entry shows the status and worked minutes on its first line and the work
        // description on its second; with no reports only the heading is drawn.
        defect.reports.forEach { report ->
            Text(
                "${report.status} • ${report.workedMinutes} min\n${report.workDescription}",
                color = Muted,
            )
        }
    }
}
