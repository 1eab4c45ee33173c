/*
 * Renders the dashboard's crew activity block: a heading that opens all teams, an empty note when
 * there are no crews, then crew rows; tapping a row writes that crew into the shared selectedCrew
 * state.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Engineering
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import pl.cytevex.app.network.ManagerCrewSummary
import pl.cytevex.app.network.ProjectManagerDashboardResponse

@Composable
internal fun ColumnScope.CrewActivitySection(
    data: ProjectManagerDashboardResponse,
    selectedCrew: MutableState<ManagerCrewSummary?>,
    onTeams: () -> Unit,
) {
    Heading("Aktywność zespołów", "Wszystkie", onTeams)
    if (data.crews.isEmpty()) {
        EmptySummary("Brak przypisanych brygad.")
    }
    // At most two crews show; e.g. 3 of 5 active workers gives a green row, while 0 active gives a
    // muted one.
    data.crews.take(2).forEach { crew ->
        ActionRow(
            crew.name,
            "${crew.activeWorkers}/${crew.workerCount} z otwartą sesją · ${crew.effectiveness}% zadań ukończonych",
            Icons.Default.Engineering,
            if (crew.activeWorkers > 0) Green else Muted,
            strong = true,
        ) { selectedCrew.value = crew }
    }
}
