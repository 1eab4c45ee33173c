/*
 * Renders a manager's work-time card as two siblings inside the caller's FlowRow: a fixed-width
 * control column and a decorative tower box. The column reads only from RoleTimeUiState. Its
 * clicks go to the view model's selectProject, start, pause and resume, while stopping goes to the
 * caller's onStopRequest. The separately passed active and paused flags choose the status text,
 * the status dot and which buttons appear. The busy and loading flags in the state disable
 * controls whenever they are set.
 */
package pl.cytevex.app.worktime

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Declared on FlowRowScope, so the column and the box below each become a separate flow item and
 * can wrap onto separate lines when space is short. FlowRowScope is experimental, so the opt-in is
 * required.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.ManagerActivityCardContent(
    controlsWidth: Dp,
    towerWidth: Dp,
    sectionTitle: String,
    active: Boolean,
    paused: Boolean,
    state: RoleTimeUiState,
    viewModel: RoleTimeTrackingViewModel,
    accent: Color,
    violet: Color,
    amber: Color,
    onStopRequest: () -> Unit
) {
    // The column width is fixed by the caller, and the tower box uses towerWidth, so the caller
    // controls how the two items share the row.
    Column(modifier = Modifier.width(controlsWidth), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(sectionTitle, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 20.sp)
        // Kept to one line so a long duration cannot push the controls below it downward.
        Text(formatDuration(state.elapsedSeconds), color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold, lineHeight = 34.sp, maxLines = 1)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The accent dot appears only while work is running or paused. Otherwise the status
            // text starts at the left edge.
            if (active || paused) {
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .background(accent, CircleShape)
                )
                Spacer(modifier = Modifier.width(5.dp))
            }
            Text(
                text = when {
                    active -> "Praca jest rejestrowana"
                    paused -> "Przerwa w pracy"
                    state.loading -> "Wczytywanie aktywności…"
                    state.role.isBlank() -> "Aktywność niedostępna"
                    else -> "Gotowy do rozpoczęcia"
                },
                color = if (paused) amber else Color(0xFF9CA8BC),
                fontSize = 11.sp,
                lineHeight = 14.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Today's total comes from todayWorkedSeconds, separate from elapsedSeconds above.
            Text("DZISIAJ", color = Color(0xFF9CA8BC), fontSize = 10.sp)
            Text(formatDuration(state.todayWorkedSeconds), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        }
        // The project choice is locked while the timer is active or paused, as well as during busy
        // or loading, so it cannot change mid-session.
        ProjectSelectionMenu(
            projects = state.availableProjects,
            selectedProjectId = state.selectedProjectId,
            enabled = !state.busy && !state.loading && !active && !paused,
            onSelected = viewModel::selectProject,
            modifier = Modifier.fillMaxWidth()
        )
        // Exactly one button set appears: start when idle, pause and stop when active, resume and
        // stop when paused. If both flags are true, the active set wins.
        if (!active && !paused) {
            Button(
                onClick = viewModel::start,
                modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
                enabled = state.role.isNotBlank() &&
                    !state.busy &&
                    !state.loading &&
                    (!requiresProjectSelection(state.role) || (state.projectsAvailable && state.selectedProjectId != null)),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = violet,
                    contentColor = Color.White,
                    disabledContainerColor = Color(0xFF25233F),
                    disabledContentColor = Color(0xFF9096AE)
                ),
                border = BorderStroke(1.dp, violet.copy(alpha = 0.42f)),
                contentPadding = PaddingValues(horizontal = 7.dp, vertical = 0.dp)
            ) { Text("Rozpocznij") }
        } else if (active) {
            // Each button takes weight 1f, so the two split the row width equally after the 6 dp
            // gap. Only busy disables them here; loading is not checked.
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                OutlinedButton(
                    onClick = viewModel::pause,
                    modifier = Modifier.weight(1f).heightIn(min = 48.dp),
                    enabled = !state.busy,
                    shape = RoundedCornerShape(12.dp),
                    contentPadding = PaddingValues(3.dp)
                ) { Text("Przerwa", color = amber) }
                // Stopping does not call the view model directly but leaves the action to the
                // caller through onStopRequest.
                OutlinedButton(
                    onClick = onStopRequest,
                    modifier = Modifier.weight(1f).heightIn(min = 48.dp),
                    enabled = !state.busy,
                    shape = RoundedCornerShape(12.dp),
                    contentPadding = PaddingValues(3.dp)
                ) { Text("Zakończ") }
            }
        } else {
            // The paused set swaps pause for a filled amber resume button, which matches the amber
            // status text above.
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                Button(
                    onClick = viewModel::resume,
                    modifier = Modifier.weight(1f).heightIn(min = 48.dp),
                    enabled = !state.busy,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = amber),
                    contentPadding = PaddingValues(3.dp)
                ) { Text("Wznów") }
                OutlinedButton(
                    onClick = onStopRequest,
                    modifier = Modifier.weight(1f).heightIn(min = 48.dp),
                    enabled = !state.busy,
                    shape = RoundedCornerShape(12.dp),
                    contentPadding = PaddingValues(3.dp)
                ) { Text("Zakończ") }
            }
        }
    }
    // The tower area has a fixed 210 dp height, with a radial glow of the accent at 14% alpha
    // fading to transparent toward the rounded edges.
    Box(
        modifier = Modifier
            .width(towerWidth)
            .height(210.dp)
            .background(
                Brush.radialGradient(listOf(accent.copy(alpha = 0.14f), Color.Transparent)),
                RoundedCornerShape(15.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // roleKnown is true only when a role is set.
        ManagerOfficeTower(active = active, paused = paused, roleKnown = state.role.isNotBlank(), modifier = Modifier.fillMaxSize())
    }
}
