/*
 * Renders the body of one project-manager dashboard detail panel from the dashboard response. It
 * shows a loading or retry state while the response is missing, and otherwise shows rows for
 * crews, decision categories or a filtered project list. Clicking a row writes the panel kind into
 * dialogState. Crew rows also store the clicked crew in selectedCrew. Project rows then call
 * onProject, and the approvals row calls onApprovals.
 */
package pl.cytevex.app.dashboard.manager

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.WarningAmber
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import pl.cytevex.app.network.ManagerCrewSummary
import pl.cytevex.app.network.ProjectManagerDashboardResponse

/**
 * Detail content for project-manager dashboard plates, chosen by [kind].
 * Budget and materials only state that their data is not available on this dashboard.
 */
@Composable
internal fun ColumnScope.ProjectManagerDashboardDetailContent(
    response: ProjectManagerDashboardResponse?,
    kind: String,
    viewModel: ProjectManagerDashboardViewModel,
    dialogState: MutableState<String?>,
    onProject: (String) -> Unit,
    onApprovals: () -> Unit,
    uiState: State<ProjectManagerDashboardUiState>,
    selectedCrew: MutableState<ManagerCrewSummary?>
) {
    // Budget and materials show only fixed text, so they bypass this guard. Every other kind needs
    // the response and returns early without it.
    if (response == null && kind !in setOf("budget", "materials")) {
        // Progress is shown while uiState reports loading. Otherwise a retry row calls
        // viewModel.refresh.
        if (uiState.value.loading) {
            Text("Wczytywanie danych…", color = Muted)
            LinearProgressIndicator(Modifier.fillMaxWidth(), color = Violet)
        } else {
            Retry("Dane są chwilowo niedostępne.", viewModel::refresh)
        }
        return
    }
    when (kind) {
        "teams" -> {
            // This catches both a null crews list and an empty one. In either case the forEach
            // below draws nothing.
            if (response?.crews.isNullOrEmpty()) {
                Text("Brak przypisanych brygad.")
            }
            // Each crew row's click stores that crew in selectedCrew and then sets dialogState to
            // teams.
            response?.crews.orEmpty().forEach { crew ->
                ActionRow(crew.name, "${crew.workerCount} przypisanych pracowników", Icons.Default.Groups, Cyan) { selectedCrew.value = crew; dialogState.value = "teams" }
            }
        }

        "decisions" -> {
            Text("Sprawy według kategorii. Jedna sprawa może wymagać kilku działań.", color = Muted)
            // Counts fall back to 0 when the value is null. Only this row also calls onApprovals;
            // the other three rows only set dialogState.
            ActionRow("Raporty do zatwierdzenia", "${response?.reportsAwaitingApproval ?: 0} oczekuje", Icons.Default.Description, Violet) {
                dialogState.value = "decisions"
                // dialogState is already set to decisions when onApprovals runs.
                onApprovals()
            }
            ActionRow("Zadania po terminie", "${response?.overdueTasks ?: 0}", Icons.Default.Schedule, Amber) {
                dialogState.value = "decisions"
            }
            ActionRow("Odbiory tygodniowe", "${response?.weeklyInspectionsDue ?: 0} projektów wymaga raportu tygodniowego", Icons.Default.Event, Cyan) {
                dialogState.value = "decisions"
            }
            ActionRow("Otwarte usterki", "${response?.openIssues ?: 0}", Icons.Default.WarningAmber, Red) {
                dialogState.value = "decisions"
            }
        }

        "budget" -> Text("Dane o budżetach i prognozowanej marży nie są dostępne na tym pulpicie. Nie można ustalić przekroczeń ani wyświetlić analizy finansowej.")

        "materials" -> Text("Dane o brakach materiałowych blokujących projekty nie są dostępne na tym pulpicie. Brak danych nie oznacza braku blokad.")

        else -> {
            // Only schedule, quality and documents get an explanatory note. Any other unrecognised
            // kind goes straight to the project list.
            if (kind == "schedule") Text("Licznik oznacza otwarte zadania po terminie, a nie liczbę dni opóźnienia. Brak historii zakończonych terminów nie pozwala obliczyć procentowej terminowości.", color = Muted)
            if (kind == "quality") Text("Licznik oznacza otwarte usterki w przypisanych projektach. Dane o reklamacjach nie są dostępne.", color = Muted)
            if (kind == "documents") Text("Wybierz projekt, aby otworzyć jego pliki i dokumentację.", color = Muted)
            // Schedule and quality only list projects with something open; other kinds list all projects.
            val projects = response?.projects.orEmpty().filterNot {
                // For schedule, a project with overdueTasks 0 is dropped and one with 2 is kept.
                // Quality applies the same test to openIssues. Every other kind evaluates false
                // here, so no project is filtered out.
                if (kind == "schedule") it.overdueTasks <= 0 else kind == "quality" && it.openIssues <= 0
            }
            // This message also appears when the response has no projects at all, not only when
            // the filter removes them.
            if (projects.isEmpty()) Text("Brak projektów w tym zakresie.", color = Muted)
            // The subtitle depends on kind: the overdue count for schedule, the open-issue count
            // for quality, and the project code otherwise.
            projects.forEach { project ->
                ActionRow(
                    project.name,
                    if (kind == "schedule") "${project.overdueTasks} zadań po terminie"
                    else if (kind == "quality") "${project.openIssues} otwartych usterek"
                    else project.code,
                    Icons.Default.FolderOpen,
                    Violet
                ) {
                    // The panel kind is recorded before onProject receives the project id.
                    dialogState.value = kind
                    onProject(project.id)
                }
            }
        }
    }
}
