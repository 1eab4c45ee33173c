/*
 * Reads the current dashboard state and shows it in CrewTasksPanel, with the layout modifier.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

@Composable
internal fun CrewTasksPanelSlot(
    state: State<ForemanDashboardUiState>,
    modifier: Modifier,
    onTasks: () -> Unit,
) {
    // The tasks callback becomes the panel's click handler.
    CrewTasksPanel(
        state = state.value,
        modifier = modifier,
        onClick = onTasks,
    )
}
