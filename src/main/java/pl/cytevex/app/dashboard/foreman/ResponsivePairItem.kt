/*
 * Builds a lazy-list item that puts the crew progress panel and the efficiency card into a
 * responsive pair around FOREMAN_SECTION_PAIR_BREAKPOINT.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

/**
 * Tapping the efficiency card sets showEfficiencyDialog to true, and remember keeps the same click
 * lambda across recompositions.
 */
internal fun foremanResponsivePairItem(
    uiState: State<ForemanDashboardUiState>,
    showEfficiencyDialog: MutableState<Boolean>,
    onNavigateProjects: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    ResponsiveSectionPair(
        FOREMAN_SECTION_PAIR_BREAKPOINT,
        false,
        { modifier -> CrewProgressPanel(uiState.value, modifier, onNavigateProjects) },
        { modifier ->
            CrewEfficiencyCard(uiState.value, modifier, remember { { showEfficiencyDialog.value = true } })
        },
    )
}
