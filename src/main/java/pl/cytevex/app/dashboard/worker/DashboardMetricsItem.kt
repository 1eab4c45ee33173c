/*
 * Renders the dashboard's metrics row: a skeleton while state is loading, otherwise compensation
 * and work-time cards side by side, each wired to its own callback.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class DashboardMetricsItem(
    private val state: WorkerDashboardUiState,
    private val onFinance: () -> Unit,
    private val onWork: () -> Unit,
) {
    @Composable
    operator fun invoke() = if (state.loading) {
        DashboardMetricsSkeleton()
    } else {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Equal weights split the width evenly after the 8dp gap.
            CompensationCard(state, Modifier.weight(1f).fillMaxHeight(), onFinance)
            WorkTimeCard(state, Modifier.weight(1f).fillMaxHeight(), onWork)
        }
    }
}
