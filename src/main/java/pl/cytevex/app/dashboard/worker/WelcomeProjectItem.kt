/*
 * Holds the dashboard state and project callback and renders WelcomeProjectCard with them when
 * invoked.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.runtime.Composable

internal class WelcomeProjectItem(
    private val state: WorkerDashboardUiState,
    private val onProject: () -> Unit,
) {
    @Composable
    operator fun invoke() = WelcomeProjectCard(
        state = state,
        onProject = onProject,
    )
}
