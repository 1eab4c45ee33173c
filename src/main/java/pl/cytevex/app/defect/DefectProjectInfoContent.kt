/*
 * Renders a defect's project and location block into a caller's column: the project code, name and
 * location in muted text, then the SLA deadline, red when overdue and green otherwise.
 */
package pl.cytevex.app.defect

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import pl.cytevex.app.network.DefectResponse

internal class DefectProjectInfoContent(private val defect: DefectResponse) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Text("Projekt i lokalizacja", color = Color.White, fontWeight = FontWeight.Bold)
        Text("${defect.projectCode} • ${defect.projectName}\n${defect.location}", color = Muted)
        // Replacing 'T' with a space and keeping 16 characters turns an ISO-style date-time into
        // date, hours and minutes, dropping seconds and zone; a shorter string shows whole.
        Text(
            "Termin SLA: ${
                defect.sla.deadline.replace('T', ' ').take(16)
            }",
            color = if (defect.sla.overdue) Red else Green,
        )
    }
}
