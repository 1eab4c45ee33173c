/*
 * Renders a report's wage section inside a column: an accrued report shows its amount, minutes,
 * rate and status, and any other report shows a pending notice. Content extends ColumnScope, so it
 * must be called from within a Column.
 */
package pl.cytevex.app

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import pl.cytevex.app.core.design.PidgeyColors
import pl.cytevex.app.data.WorkReport

class ReportDetailWageContent(
    private val report: WorkReport
) {
    @Composable
    fun ColumnScope.Content() {
        Text("Wynagrodzenie", color = PidgeyColors.muted)
        // Only the exact string "ACCRUED" selects this branch, and every other status falls
        // through to the pending notice.
        if (report.settlementStatus == "ACCRUED") {
            // A null accruedAmount is formatted as 0.0 rather than hidden.
            Text(
                money.format(report.accruedAmount ?: 0.0),
                color = PidgeyColors.green,
                fontSize = 27.sp,
                fontWeight = FontWeight.Bold
            )
            // A null hourlyRate prints as "0.0" before the currency.
            Text(
                "Czas: ${report.workedMinutes} min • Stawka: ${report.hourlyRate ?: 0.0} ${report.currency}/h",
                color = PidgeyColors.muted
            )
            Text("Status: Naliczone", color = PidgeyColors.green, fontWeight = FontWeight.Bold)
        } else {
            Text("Oczekuje na akceptację brygadzisty", color = PidgeyColors.amber, fontWeight = FontWeight.Bold)
            Text("Kwota zostanie obliczona przez backend z czasu sesji i zapisanej stawki.", color = PidgeyColors.muted)
        }
    }
}
