/*
 * Composable rows for a project's workspace screen: a header with back and refresh buttons, a
 * loading bar, notice cards for load errors and empty lists, the project summary card, the tasks
 * and team tab chips, a team member card, and the item keys for both lists. The error rows take
 * their messages from ProjectsUiState. The project and team errors hand the refresh callback to
 * the notice as its retry action, while the tasks error gets none. Notices, the project card and
 * member cards share one look: CardShape clipping over SurfaceInk with 16 dp padding.
 */
package pl.cytevex.app.projects

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.cytevex.app.network.ApiTask

// The rows of the project workspace (ProjectWorkspaceContent).

@Composable
internal fun WorkspaceHeader(onBack: () -> Unit, onRefresh: () -> Unit) {
    // The title takes weight 1, so it fills the space between the back button and the refresh
    // button, which ends up at the right edge.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onBack) { Icon(Icons.AutoMirrored.Outlined.ArrowBack, "Wróć", tint = Color.White) }
        Text("Projekt", Modifier.weight(1f), color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        IconButton(onRefresh) { Icon(Icons.Outlined.Refresh, "Odśwież", tint = Secondary) }
    }
}

@Composable
internal fun WorkspaceLoading() = Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
    // Called without a progress value, LinearProgressIndicator draws its indeterminate, looping
    // bar.
    LinearProgressIndicator(Modifier.fillMaxWidth(), color = Violet)
    Text("Wczytywanie projektu…", color = Secondary)
}

/**
 * The caller picks the text colour, Amber for errors and Secondary for empty lists in this file;
 * the retry button appears only when onRetry is non-null.
 */
@Composable
private fun WorkspaceNotice(text: String, color: Color, onRetry: (() -> Unit)? = null) = Column(
    Modifier.fillMaxWidth().clip(CardShape).background(SurfaceInk).padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(6.dp),
) {
    Text(text, color = color)
    if (onRetry != null) TextButton(onRetry) { Text("Spróbuj ponownie") }
}

@Composable
internal fun WorkspaceError(state: ProjectsUiState, onRefresh: () -> Unit) = WorkspaceNotice(state.workspaceError.orEmpty(), Amber, onRefresh)

/**
 * The "Zespół: " (Team) prefix marks which list failed; retrying calls the same onRefresh as the
 * header's refresh button.
 */
@Composable
internal fun WorkspaceTeamError(state: ProjectsUiState, onRefresh: () -> Unit) = WorkspaceNotice("Zespół: ${state.workspaceTeamError}", Amber, onRefresh)

/**
 * No onRetry is passed here, so the tasks error card has no retry button, unlike the project and
 * team errors.
 */
@Composable
internal fun WorkspaceTasksError(state: ProjectsUiState) = WorkspaceNotice("Zadania: ${state.workspaceTasksError}", Amber)

@Composable
internal fun WorkspaceTeamEmpty() = WorkspaceNotice("Brak członków zespołu w tym projekcie.", Secondary)

@Composable
internal fun WorkspaceTasksEmpty() = WorkspaceNotice("Brak zadań w tym projekcie.", Secondary)

@Composable
internal fun WorkspaceProjectCard(project: ProjectListItem) = Column(
    Modifier.fillMaxWidth().clip(CardShape).background(SurfaceInk).padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(10.dp),
) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        ProjectThumbnail(project, 56)
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(project.code, color = Secondary, fontSize = 12.sp)
            Text(project.name, fontSize = 19.sp, fontWeight = FontWeight.Bold)
            ProjectStatus(project.status)
        }
    }
    Location(project.location)
    // The client and description lines render only for non-null, non-blank values, so a client of
    // " " is skipped just like null.
    project.client?.takeIf { it.isNotBlank() }?.let { Text("Klient: $it", color = Secondary, fontSize = 13.sp) }
    project.description?.takeIf { it.isNotBlank() }?.let { Text(it, color = Secondary, fontSize = 13.sp) }
    ProjectProgress(project.progress, Blue)
    ProjectMetrics(project)
}

/** The team tab is offered only when the team could be read. */
@Composable
internal fun WorkspaceTabs(team: Boolean, state: ProjectsUiState, onTeam: (Boolean) -> Unit) =
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The tasks chip counts as selected whenever team is false or the team tab is not allowed:
        // team = true with canViewTeam = false gives !true || !false = true, so tasks stays
        // highlighted. Both labels show the current list sizes from state.
        FilterChip(!team || !state.canViewTeam, { onTeam(false) }, label = { Text("Zadania (${state.workspaceTasks.size})") })
        if (state.canViewTeam) FilterChip(team, { onTeam(true) }, label = { Text("Zespół (${state.workspaceTeam.size})") })
    }

@Composable
internal fun WorkspaceTeamItem(member: ProjectsTeamMember) = Column(
    Modifier.fillMaxWidth().clip(CardShape).background(SurfaceInk).padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(4.dp),
) {
    Text(member.displayName, fontWeight = FontWeight.Bold)
    // listOfNotNull drops missing parts, and takeIf skips the line when all three are null;
    // jobTitle "A", projectRole null and crewName "B" print "A · B".
    listOfNotNull(member.jobTitle, member.projectRole, member.crewName).takeIf { it.isNotEmpty() }
        ?.let { Text(it.joinToString(" · "), color = Secondary, fontSize = 13.sp) }
}

/**
 * Lazy list keys must be unique, so two members sharing an employeeId in one list would clash; the
 * task key below relies on task.id in the same way.
 */
internal fun workspaceTeamKey(member: ProjectsTeamMember): Any = member.employeeId

internal fun workspaceTaskKey(task: ApiTask): Any = task.id
