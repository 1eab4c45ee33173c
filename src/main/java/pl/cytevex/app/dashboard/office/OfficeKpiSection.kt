/*
 * Renders a section heading followed by a two-by-two grid of KPI cards inside one lazy-list item,
 * reading all four values from the response's kpi. Each card gets the raw value plus a progress
 * fraction derived from it. A null response or kpi makes every value and progress 0.
 */
package pl.cytevex.app.dashboard.office

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.cytevex.app.network.OfficeDashboardResponse

internal class OfficeKpiSection(
    private val data: OfficeDashboardResponse?,
) {
    @Composable
    fun LazyItemScope.Content() {
        OfficeSectionHeading("W tym tygodniu", "KPI efektywności", "Stabilny trend")
        Spacer(Modifier.height(9.dp))
        // The column and both rows use the same 9.dp gap, so vertical and horizontal spacing
        // between cards match.
        Column(
            verticalArrangement = Arrangement.spacedBy(9.dp),
        ) {
            // Alignment.Top lines up the tops of the two cards in a row when they differ in
            // height.
            Row(
                horizontalArrangement = Arrangement.spacedBy(9.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The first three KPIs are read as percentages: progress is value / 100f, so 87
                // gives 0.87. Unlike the improvements card, these fractions are not clamped here.
                OfficeKpiCard(
                    label = "Dokumentacja i jakość",
                    value = data?.kpi?.documentationQuality ?: 0,
                    unit = "%",
                    caption = "Kompletność dokumentów",
                    progress = (data?.kpi?.documentationQuality ?: 0) / 100f,
                    modifier = Modifier.weight(1f),
                )
                OfficeKpiCard(
                    label = "Terminowość",
                    value = data?.kpi?.timeliness ?: 0,
                    unit = "%",
                    caption = "Zadania w terminie",
                    progress = (data?.kpi?.timeliness ?: 0) / 100f,
                    modifier = Modifier.weight(1f),
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(9.dp),
                verticalAlignment = Alignment.Top,
            ) {
                OfficeKpiCard(
                    label = "Komunikacja",
                    value = data?.kpi?.communication ?: 0,
                    unit = "%",
                    caption = "Obsłużone wiadomości",
                    progress = (data?.kpi?.communication ?: 0) / 100f,
                    modifier = Modifier.weight(1f),
                )
                // Improvements is a count, so the unit is empty and progress is scaled against 5.
                // For example, 3 gives 0.6, 7 gives 1.4, which is clamped to 1.0, and negative
                // values clamp to 0.
                OfficeKpiCard(
                    label = "Usprawnienia",
                    value = data?.kpi?.improvements ?: 0,
                    unit = "",
                    caption = "Zamknięte procesy",
                    progress = ((data?.kpi?.improvements ?: 0) / 5f).coerceIn(0f, 1f),
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}
