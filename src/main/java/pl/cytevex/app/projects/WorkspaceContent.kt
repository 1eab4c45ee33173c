/*
 * Renders a project workspace screen as one lazily built list: a header, loading and error items,
 * then, once a project is loaded, its card, a caller-supplied files slot, tabs and either team
 * members or tasks. All content comes from ProjectsUiState. The only local state is the chosen tab
 * and the tapped task's id. After the list, that id is looked up in the current tasks to open a
 * sheet, and dismissing the sheet clears it.
 */
package pl.cytevex.app.projects

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ProjectWorkspaceContent(
    state: ProjectsUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    files: @Composable () -> Unit,
) {
    // False means the tasks tab. Being remember rather than rememberSaveable, it resets to tasks
    // on configuration change.
    var teamTab by remember { mutableStateOf(false) }
    // Holds an id rather than the task, so the sheet always shows the copy from the latest state.
    var selectedTaskId by remember { mutableStateOf<String?>(null) }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(ProjectsBg)
            .safeDrawingPadding(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        item { WorkspaceHeader(onBack, onRefresh) }

        // Loading, error and project items are independent checks, so a spinner can sit above
        // content that is already loaded.
        if (state.workspaceLoading) {
            item { WorkspaceLoading() }
        }
        state.workspaceError?.let { error ->
            item { WorkspaceError(state, onRefresh) }
        }
        state.workspaceProject?.let { project ->
            item { WorkspaceProjectCard(project) }
            item { files() }
            // Missing-permission errors are not shown as a separate card
            if (state.workspaceTeamError != null && !state.workspaceTeamError.startsWith("Brak uprawnień")) {
                item { WorkspaceTeamError(state, onRefresh) }
            }
            item { WorkspaceTabs(teamTab, state) { teamTab = it } }

            // If canViewTeam is false, picking the team tab still falls through to the task list.
            if (teamTab && state.canViewTeam) {
                // The empty placeholder is held back while loading so it does not flash before
                // data arrives.
                if (state.workspaceTeam.isEmpty() && !state.workspaceLoading) {
                    item { WorkspaceTeamEmpty() }
                }
                items(
                    items = state.workspaceTeam,
                    key = { workspaceTeamKey(it) }
                ) { member ->
                    WorkspaceTeamItem(member)
                }
            } else {
                if (state.workspaceTasksError != null) {
                    item { WorkspaceTasksError(state) }
                }
                // Requiring no tasks error keeps the error item and the empty message from
                // appearing together.
                if (state.workspaceTasks.isEmpty() && !state.workspaceLoading && state.workspaceTasksError == null) {
                    item { WorkspaceTasksEmpty() }
                }
                items(
                    items = state.workspaceTasks,
                    key = { workspaceTaskKey(it) }
                ) { task ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(CardShape)
                            .background(SurfaceInk)
                            .clickable {
                                selectedTaskId = task.id
                            }
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        Text(task.name, fontWeight = FontWeight.Bold)
                        task.description?.let {
                            Text(it, color = Secondary, maxLines = 2, overflow = TextOverflow.Ellipsis)
                        }
                        Text("Otwórz zadanie →", color = Blue, fontSize = 13.sp)
                    }
                }
            }
        }
    }

    // If a refresh drops the selected task, no match is found and the sheet closes, but the id is
    // kept. If a task with that id comes back, the sheet reopens.
    val selectedTask = state.workspaceTasks.firstOrNull { it.id == selectedTaskId }
    if (selectedTask != null) {
        WorkspaceTaskSheet(task = selectedTask, onDismiss = { selectedTaskId = null })
    }
}
