/*
 * Holds state and a project callback, rendering CurrentProjectCard when the item is invoked.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.runtime.Composable

internal class CurrentProjectItem(
    private val state: WorkerDashboardUiState,
    private val onProject: () -> Unit,
) {
    @Composable
    operator fun invoke() = CurrentProjectCard(state, onProject)
}
