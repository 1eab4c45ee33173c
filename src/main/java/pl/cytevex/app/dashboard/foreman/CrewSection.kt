/*
 * Builds the crew row of the foreman dashboard by pairing the active-workers preview with the crew
 * tasks panel in a ResponsiveSectionPair, and defines the breakpoint that both section rows share.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
internal fun LazyItemScope.CrewSection(
    state: State<ForemanDashboardUiState>,
    onCrew: () -> Unit,
    onTasks: () -> Unit,
) {
    // The workers preview is the first content and the tasks panel the second.
    ResponsiveSectionPair(
        breakpointWidth = FOREMAN_SECTION_PAIR_BREAKPOINT,
        reverseBelowBreakpoint = false,
        firstContent = { modifier -> ActiveWorkersPreviewSlot(state, modifier, onCrew) },
        secondContent = { modifier -> CrewTasksPanelSlot(state, modifier, onTasks) },
    )
}

/**
 * Shared by CrewSection and ApprovalsSection, so changing it affects both rows.
 */
internal const val FOREMAN_SECTION_PAIR_BREAKPOINT = 320
