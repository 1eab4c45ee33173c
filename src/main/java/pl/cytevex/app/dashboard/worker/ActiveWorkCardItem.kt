/*
 * Holds the worker dashboard state and every action callback so the active work card can be drawn
 * as one lazy-list item; calling the instance renders ActiveWorkCard with them.
 */
package pl.cytevex.app.dashboard.worker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("UNUSED_PARAMETER")
internal class ActiveWorkCardItem(
    private val state: WorkerDashboardUiState,
    private val onWork: () -> Unit,
    private val onStart: () -> Unit,
    private val onTogglePause: () -> Unit,
    private val onProjectSelected: (String) -> Unit,
    private val onTaskSelected: (String) -> Unit,
    private val onScopeSelected: (String) -> Unit,
    private val onFinish: (Boolean) -> Unit,
    private val onNextProject: (Boolean) -> Unit,
    private val messages: WorkerDashboardMessages,
) {

    /**
     * Each callback is passed through unchanged, so the instance built at construction fixes what
     * every card action does; only activityMessage is taken out of messages.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The card always spans the full width of its item.
        ActiveWorkCard(
            state = state,
            onWork = onWork,
            onStart = onStart,
            onTogglePause = onTogglePause,
            onProjectSelected = onProjectSelected,
            onTaskSelected = onTaskSelected,
            onScopeSelected = onScopeSelected,
            onFinish = onFinish,
            onNextProject = onNextProject,
            activityMessage = messages.activityMessage,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
