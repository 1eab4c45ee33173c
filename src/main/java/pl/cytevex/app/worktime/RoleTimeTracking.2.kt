package pl.cytevex.app.worktime

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun ForemanActivityCard(
    state: RoleTimeUiState,
    model: RoleTimeTrackingViewModel,
    modifier: Modifier,
    sectionTitle: String,
    pulse: Float,
    onStopRequest: () -> Unit,
    onHistory: () -> Unit,
) {
    // Status is matched as an exact string. Any other value leaves both flags false, which
    // disables PRZERWA and STOP.
    val active = state.status == "ACTIVE"
    val paused = state.status == "PAUSED"
    val accent = Color(0xFFE7AC35)
    // Starting needs a chosen project and no request or load in flight, so START and WZNÓW stay
    // disabled until a project is selected.
    val canStart = !state.busy && !state.loading && state.projectsAvailable && state.selectedProjectId != null

    Column(
        modifier = modifier.fillMaxWidth()
            .background(
                Brush.linearGradient(
                    listOf(Color(0xFF151B24), Color(0xFF080D12)),
                ),
                RoundedCornerShape(14.dp),
            )
            .border(1.dp, accent.copy(alpha = 0.65f), RoundedCornerShape(14.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            val fontScale = LocalDensity.current.fontScale
            // The controls are built once and sized by the caller. This keeps both layouts
            // identical apart from the modifier: full width when stacked, a 0.48 weight beside the
            // animation.
            val controls: @Composable (Modifier) -> Unit = { panelModifier ->
                Column(
                    modifier = panelModifier,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                // Tapping the header reloads state. It is disabled during a load so taps cannot
                // queue duplicate loads.
                Row(
                    modifier = Modifier.fillMaxWidth().clickable(enabled = !state.loading, onClick = model::refresh),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Box(
                        modifier = Modifier.size(34.dp)
                            .background(if (active) accent else Color(0xFF2A251D), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The icon reflects the current status (Pause while active) rather than
                        // the action a tap performs. A tap reloads.
                        Icon(
                            if (active) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                            contentDescription = null,
                            tint = if (active) Color(0xFF080808) else accent,
                            modifier = Modifier.size(20.dp),
                        )
                    }
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(1.dp)) {
                        Text(sectionTitle, color = accent, fontWeight = FontWeight.Bold)
                        if (state.projectsAvailable) {
                            Text(
                                text = state.selectedProjectName ?: "Nie wybrano projektu",
                                color = Color(0xFFB9AC96),
                                fontSize = 12.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                    if (state.loading || state.busy) {
                        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp, color = accent)
                    }
                }
                if (!state.projectsAvailable) {
                    ProjectSelectionMessage()
                } else {
                    // The picker receives an empty string when nothing is selected, while the
                    // header shows a placeholder instead. It is disabled only while busy, not
                    // while loading.
                    ProjectPickerField(
                        label = "Projekt pracy",
                        value = state.selectedProjectName.orEmpty(),
                        openAnnouncement = "Otwarto wybór projektu",
                        selectAnnouncement = "Wybrano projekt pracy",
                        projects = state.availableProjects,
                        disabled = state.busy,
                        onSelect = model::selectProject,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // The same button resumes a paused session and starts a new one otherwise.
                        // Any status other than ACTIVE or PAUSED counts as "not started".
                        Button(
                            onClick = { if (paused) model.resume() else model.start() },
                            modifier = Modifier.weight(1f).heightIn(min = 48.dp),
                            enabled = canStart && (!active || paused),
                        ) {
                            Icon(Icons.Filled.PlayArrow, null, modifier = Modifier.size(18.dp))
                            Text(if (paused) "WZNÓW" else "START", fontWeight = FontWeight.Bold)
                        }
                        OutlinedButton(
                            onClick = model::pause,
                            modifier = Modifier.weight(1f).heightIn(min = 48.dp),
                            enabled = active && !state.busy,
                        ) {
                            Icon(Icons.Filled.Pause, null, modifier = Modifier.size(18.dp))
                            Text("PRZERWA", fontWeight = FontWeight.Bold)
                        }
                    }
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        OutlinedButton(
                            onClick = onStopRequest,
                            modifier = Modifier.weight(1f).heightIn(min = 48.dp),
                            enabled = (active || paused) && !state.busy,
                        ) {
                            Icon(Icons.Filled.Stop, null, modifier = Modifier.size(18.dp))
                            Text("STOP", fontWeight = FontWeight.Bold)
                        }
                        // History depends only on `busy`, so it stays reachable with no session or
                        // no project.
                        OutlinedButton(
                            onClick = onHistory,
                            modifier = Modifier.weight(1f).heightIn(min = 48.dp),
                            enabled = !state.busy,
                        ) {
                            Icon(Icons.Filled.History, null, modifier = Modifier.size(18.dp))
                            Text("HISTORIA", fontWeight = FontWeight.Bold)
                        }
                    }
                }
                }
            }
            // Stack vertically when the font-scaled width is too narrow for side-by-side panels
            val adaptiveStack = maxWidth / fontScale < 280.dp
            // A worked example of the threshold: 320dp wide at font scale 1.3 gives about 246dp,
            // which is under 280dp, so the layout stacks. At scale 1.0 the same width stays side
            // by side.
            if (adaptiveStack) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    controls(Modifier.fillMaxWidth())
                    // Stacked, there is no sibling height to match, so the animation gets a fixed
                    // 240dp.
                    ForemanSwitchboardAnimation(
                        status = state.status,
                        pulse = pulse,
                        modifier = Modifier.fillMaxWidth().height(240.dp),
                    )
                }
            } else {
                // `IntrinsicSize.Min` gives the row a finite height equal to the taller child's
                // minimum. This lets the animation's `fillMaxHeight` match the controls panel
                // instead of facing an unbounded height inside the outer Column.
                Row(
                    modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    controls(Modifier.weight(0.48f))
                    ForemanSwitchboardAnimation(
                        status = state.status,
                        pulse = pulse,
                        modifier = Modifier.weight(0.52f).fillMaxHeight(),
                    )
                }
            }
        }
        state.error?.let { Text(it, color = Color(0xFFFF7185), fontSize = 12.sp) }
        // The prompt appears only when a threshold is set. Remaining seconds default to 0 when
        // null, and rounding gives, for example, 61s → (61+59)/60 = 2 min and 0s → 0 min.
        state.continuationThresholdMinutes?.let {
            Column(
                modifier = Modifier.fillMaxWidth().background(Color(0x22FFC45B), RoundedCornerShape(12.dp)).padding(10.dp),
            ) {
                Text("Potwierdź dalszą pracę", color = accent, fontWeight = FontWeight.Bold)
                // Remaining seconds rounded up to whole minutes
                Text(
                    "Automatyczna pauza za ${((state.continuationRemainingSeconds ?: 0L) + 59) / 60} min.",
                    color = Color(0xFFAAB2BC),
                    fontSize = 12.sp,
                )
                OutlinedButton(
                    onClick = model::confirmContinuation,
                    modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
                    enabled = !state.busy,
                ) { Text("POTWIERDZAM", color = accent, fontWeight = FontWeight.Bold) }
            }
        }
    }
}
