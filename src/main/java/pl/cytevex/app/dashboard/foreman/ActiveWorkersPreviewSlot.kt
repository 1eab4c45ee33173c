/*
 * Reads the current dashboard state and passes it, with the layout modifier and the crew callback,
 * to ActiveWorkersPreviewCard.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

@Composable
internal fun ActiveWorkersPreviewSlot(
    state: State<ForemanDashboardUiState>,
    modifier: Modifier,
    onCrew: () -> Unit,
) {
    // Reading state.value here makes this slot recompose on each state change.
    ActiveWorkersPreviewCard(
        state = state.value,
        modifier = modifier,
        onCrew = onCrew,
    )
}
