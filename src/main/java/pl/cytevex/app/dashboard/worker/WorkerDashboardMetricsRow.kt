/*
 * Lays out three metric tiles for ranking, tasks and bonus side by side, each given the same
 * shared state and its own callback; the bonus tile is wired to onFinance.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("UNUSED_PARAMETER")
internal class WorkerDashboardMetricsRow(
    private val state: WorkerDashboardUiState,
    private val onRanking: () -> Unit,
    private val onTasks: () -> Unit,
    private val onFinance: () -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // IntrinsicSize.Min makes the row take its tallest tile's height, so fillMaxHeight
        // stretches all three tiles to that height.
        Row(
            modifier = Modifier.height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Equal weights split the width left after the two 8 dp gaps into thirds.
            RankingMetric(state, Modifier.weight(1f).fillMaxHeight(), onRanking)
            TasksMetric(state, Modifier.weight(1f).fillMaxHeight(), onTasks)
            BonusMetric(state, Modifier.weight(1f).fillMaxHeight(), onFinance)
        }
    }
}
