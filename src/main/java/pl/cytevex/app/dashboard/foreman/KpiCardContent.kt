/*
 * Builds the composable that draws one of four foreman KPI cards, picking the card by its index
 * and filling it from the dashboard state.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.material.icons.filled.Work
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Index 0 is crew, 1 projects and 2 efficiency; any other index, negatives included, gives the
 * bonus card.
 */
internal fun foremanKpiCardContent(
    state: ForemanDashboardUiState,
    onCrew: () -> Unit,
    compactCards: Boolean,
    onNavigateProjects: () -> Unit,
    onEfficiency: () -> Unit,
    onFinance: () -> Unit,
): @Composable (Int, Modifier) -> Unit = { index, cardModifier ->
    when (index) {
        // Only the crew card passes the extra true flag and the online member count.
        0 -> ForemanKpi(
            "Brygada",
            "${state.activeCrew}",
            "${state.presentCrew} w pracy",
            Icons.Default.Groups,
            ForemanGold,
            cardModifier,
            onCrew,
            compactCards,
            true,
            state.onlineMembersCount,
        )
        // If plannedProjects is 3, the subtitle reads "aktywne · 3 planowane"; if it is null, only
        // "aktywne" is shown.
        1 -> ForemanKpi("Projekty", "${state.activeProjects}", state.plannedProjects?.let { "aktywne · $it planowane" } ?: "aktywne", Icons.Default.Work, Color(0xFF62B4ED), cardModifier, onNavigateProjects, compactCards)
        2 -> ForemanKpi("Efektywność", "${state.efficiency}%", if (state.online) "ukończone zadania" else "zadania · offline", Icons.Default.TrendingUp, Color(0xFF67D29A), cardModifier, onEfficiency, compactCards)
        else -> ForemanKpi("Premie LIVE", state.dailyBonusMinor?.let(::currency) ?: "—", if (state.dailyBonusMinor == null) "Brak danych" else "dzisiaj", Icons.Default.Star, ForemanGold, cardModifier, onFinance, compactCards)
    }
}
