/*
 * Renders the work-time card for the signed-in role, fed by the state flow of
 * `RoleTimeTrackingViewModel`. `RoleTimeTrackingCard` collects that state and picks a layout by
 * role. Foremen and project managers get their own cards. Every other role gets a generic card
 * with an orbiting animation, a running timer, today's totals and start, pause, resume and stop
 * buttons. Each button calls a view-model method directly, except stop, which only sets a flag
 * that opens a confirmation dialog; confirming calls `stop` with the caller's report callback.
 * Session status is compared as the strings "ACTIVE" and "PAUSED", and any other value counts as
 * idle. The rest are project pickers, metric tiles, canvas drawing helpers and formatters for
 * durations and Polish-locale money.
 */
package pl.cytevex.app.worktime

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.BusinessCenter
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Engineering
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.QueryStats
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin
import pl.cytevex.app.R
import pl.cytevex.app.viewmodels.Role

/**
 * Entry point for the role card. It creates one pulse animation before branching, so all three
 * layouts share the same pulsing value. Foremen and project managers return early with their own
 * card plus the stop dialog, so the generic layout and its orbit animation are only composed for
 * other roles. In every branch the stop dialog reads and clears the same `confirmStop` flag, and
 * confirming passes `onReportRequired` through to `viewModel.stop`.
 */
@Composable
fun RoleTimeTrackingCard(
    role: Role,
    viewModel: RoleTimeTrackingViewModel,
    modifier: Modifier = Modifier,
    sectionTitle: String? = null,
    compact: Boolean = false,
    onHistory: (() -> Unit)? = null,
    onReportRequired: (String, String?) -> Unit = { _, _ -> },
) {
    // Recomposes on every emission of the view model's state flow, so all the status-derived
    // values below are recomputed each time.
    val state by viewModel.state.collectAsState()
    // Keyed on role, so the label, icon and colours are rebuilt only when the role changes, not on
    // every state tick.
    val visual = remember(role) { roleVisual(role) }
    // Null or any unrecognised status string leaves both flags false, and the card then shows its
    // idle controls.
    val isActive = state.status == "ACTIVE"
    val isPaused = state.status == "PAUSED"
    // UI-only flag owned here rather than by the child cards. Each child gets a lambda that sets
    // it, and the dialog clears it on both confirm and dismiss.
    var confirmStop by remember { mutableStateOf(false) }
    val infiniteTransition = rememberInfiniteTransition(label = "roleWork")
    // Swings between 0.82 and 1 over 1.5 s, then back again because of `RepeatMode.Reverse`, so
    // one full breath takes 3 s.
    val pulse by infiniteTransition.animateFloat(
        initialValue = 0.82f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1_500), RepeatMode.Reverse),
        label = "rolePulse",
    )
    // Foreman path: a dedicated card with a history button. `onHistory` falls back to an empty
    // lambda, so the button still renders but does nothing when the caller passes null.
    if (role == Role.FOREMAN) {
        ForemanActivityCard(
            state = state,
            model = viewModel,
            modifier = modifier,
            sectionTitle = sectionTitle ?: "Twoja aktywność",
            pulse = pulse,
            onStopRequest = { confirmStop = true },
            onHistory = onHistory ?: {},
        )
        // The flag is cleared before `stop` is called, so the dialog leaves composition on the
        // next frame while the stop request runs.
        if (confirmStop) StopWorkConfirmation(
            busy = state.busy,
            onConfirm = { confirmStop = false; viewModel.stop(onReportRequired) },
            onDismiss = { confirmStop = false },
        )
        return
    }

    // Project manager path: same stop handling as the foreman, but this card takes no history
    // callback.
    if (role == Role.PROJECT_MANAGER) {
        ManagerActivityCard(
            state = state,
            model = viewModel,
            modifier = modifier,
            sectionTitle = sectionTitle ?: "Twoja aktywność",
            pulse = pulse,
            onStopRequest = { confirmStop = true },
        )
        if (confirmStop) StopWorkConfirmation(
            busy = state.busy,
            onConfirm = { confirmStop = false; viewModel.stop(onReportRequired) },
            onDismiss = { confirmStop = false },
        )
        return
    }
    // Angle in degrees from 0 to 360 over 7 s, restarting at 0 each lap. `RoleWorkAnimation`
    // converts it to radians to place the orbiting dot.
    val orbit by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(7_000), RepeatMode.Restart),
        label = "roleOrbit",
    )

    // Generic card for every role that did not return above.
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The heading row appears only when the caller supplies a title. A null title drops it
        // entirely rather than showing a default.
        if (sectionTitle != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(8.dp).background(visual.secondaryAccent, CircleShape))
                Spacer(Modifier.width(8.dp))
                Text(sectionTitle, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            }
        }
        val shape = RoundedCornerShape(20.dp)
        // Compact mode tightens the padding from 15 dp to 12 dp and the item spacing from 11 dp to
        // 8 dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.linearGradient(
                        listOf(Color(0xF20A1020), visual.accent.copy(alpha = 0.18f), Color(0xF20A1020)),
                    ),
                    shape,
                )
                .border(1.dp, visual.accent.copy(alpha = 0.35f), shape)
                .padding(if (compact) 12.dp else 15.dp),
            verticalArrangement = Arrangement.spacedBy(if (compact) 8.dp else 11.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Status dot that shares one colour for active and paused, and a second colour
                // when idle.
                Box(
                    Modifier
                        .size(10.dp)
                        .background(
                            if (isActive || isPaused) Color(0xFF5CE48C) else Color(0xFF72798B),
                            CircleShape,
                        ),
                )
                Spacer(Modifier.width(8.dp))
                Column(Modifier.weight(1f)) {
                    Text(
                        "PIDGEY 3.0.2  •  CZAS PRACY",
                        color = visual.secondaryAccent,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // The headline is chosen by status, with idle as the fallback for any other
                    // status value.
                    Text(
                        when {
                            isActive -> "Praca jest rejestrowana"
                            isPaused -> "Przerwa w pracy"
                            else -> "Rozpocznij dzień pracy"
                        },
                        color = Color.White,
                        fontSize = if (compact) 16.sp else 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                // Only non-foreman, non-manager roles reach this call, so `RoleWorkAnimation`
                // always takes its ring-and-icon branch here.
                RoleWorkAnimation(role, visual, state.status, orbit, pulse, isActive, isPaused)
            }
            // Fallback chain: task name first, then project name, then the role's fixed label when
            // neither is set.
            Text(
                state.taskName ?: state.projectName ?: visual.label,
                color = Color(0xFFB9C1D3),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Elapsed seconds are shown as hours:minutes:seconds, e.g. 3725 becomes 01:02:05.
            Text(
                formatDuration(state.elapsedSeconds),
                color = Color.White,
                fontSize = if (compact) 28.sp else 34.sp,
                fontWeight = FontWeight.Light,
                letterSpacing = 1.5.sp,
            )
            // Three tiles with equal weight, so each gets a third of the row whatever its text
            // length.
            Row(horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.Top) {
                TimeMetric("DZISIAJ", formatDuration(state.todayWorkedSeconds), Modifier.weight(1f))
                // Both money tiles use the state's currency code; see `money` for how an unknown
                // code behaves.
                TimeMetric("WYNAGRODZENIE", money(state.todayGrossWage, state.currency), Modifier.weight(1f))
                TimeMetric("KOSZT FIRMY", money(state.todayEmployerCost, state.currency), Modifier.weight(1f))
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "${state.organizationActiveUsers} aktywnych teraz",
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF8F9AB1),
                    fontSize = 11.sp,
                )
                // Warning shown only once loading has finished, so it does not flash while the
                // rate is still being fetched.
                if (!state.rateConfigured && !state.loading) Text("BRAK STAWKI", color = Color(0xFFFFBE63), fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            state.error?.let { Text(it, color = Color(0xFFFF7185), fontSize = 11.sp) }
            // The prompt appears whenever a threshold is set. For example, 61 seconds left shows
            // "2 min", exactly 60 shows "1 min", and null shows "0 min".
            if (state.continuationThresholdMinutes != null) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0x22FFC45B), RoundedCornerShape(12.dp))
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(7.dp),
                ) {
                    Text("Potwierdź dalszą pracę", color = Color(0xFFFFC45B), fontWeight = FontWeight.Bold)
                    // Remaining seconds rounded up to whole minutes
                    Text(
                        "Automatyczna pauza za ${((state.continuationRemainingSeconds ?: 0) + 59) / 60} min.",
                        color = Color(0xFFB9C1D3),
                        fontSize = 11.sp,
                    )
                    // Disabled while a request is in flight, so repeated taps cannot send several
                    // confirmations.
                    OutlinedButton(onClick = viewModel::confirmContinuation, modifier = Modifier.fillMaxWidth(), enabled = !state.busy) { Text("Kontynuuj pracę") }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Foremen and project managers never reach this layout, so in practice only
                // workers get the project menu here.
                if (role in setOf(Role.WORKER, Role.FOREMAN, Role.PROJECT_MANAGER)) {
                    // The menu is locked during a running or paused session, so the project can
                    // only change while idle.
                    ProjectSelectionMenu(
                        projects = state.availableProjects,
                        selectedProjectId = state.selectedProjectId,
                        enabled = !state.busy && !state.loading && !isActive && !isPaused,
                        onSelected = viewModel::selectProject,
                        modifier = Modifier.weight(1.35f),
                    )
                }
                // Start appears only when idle. When `requiresProjectSelection` returns true for
                // the role, it also needs a loaded project list and a selected project id.
                if (!isActive && !isPaused) {
                    Button(
                        onClick = viewModel::start,
                        modifier = Modifier.weight(1f),
                        enabled = !state.busy && !state.loading &&
                            (!requiresProjectSelection(state.role) || (state.projectsAvailable && state.selectedProjectId != null)),
                        colors = ButtonDefaults.buttonColors(containerColor = visual.accent),
                    ) { Text("Rozpocznij pracę") }
                }
                // During a session exactly one of pause or resume shows, alongside stop. Stop only
                // raises the confirmation flag.
                if (isActive) OutlinedButton(onClick = viewModel::pause, modifier = Modifier.weight(1f), enabled = !state.busy) { Text("Przerwa") }
                if (isPaused) Button(onClick = viewModel::resume, modifier = Modifier.weight(1f), enabled = !state.busy, colors = ButtonDefaults.buttonColors(containerColor = visual.accent)) { Text("Wznów") }
                if (isActive || isPaused) OutlinedButton(onClick = { confirmStop = true }, modifier = Modifier.weight(1f), enabled = !state.busy) { Text("Zakończ") }
            }
        }
        // Dialog for the generic card, driven by the same flag as the role-specific branches.
        if (confirmStop) StopWorkConfirmation(
            busy = state.busy,
            onConfirm = { confirmStop = false; viewModel.stop(onReportRequired) },
            onDismiss = { confirmStop = false },
        )
    }
}

/**
 * Foreman card. The header row reloads state on tap and shows the chosen project. Below it sit a
 * project picker, START/WZNÓW, PRZERWA, STOP and HISTORIA buttons, and the switchboard animation.
 * `BoxWithConstraints` measures the width, and the same controls lambda is placed either beside
 * the animation or above it. When no project list is available, a message replaces the picker and
 * every button, including STOP during a session. The error line and continuation prompt follow
 * under the main block.
 */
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
    val active = state.status == "ACTIVE"
    val paused = state.status == "PAUSED"
    val accent = Color(0xFFE7AC35)
    // Unlike the generic card, the foreman's start always needs projects to be available and one
    // selected, regardless of role rules.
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
        // Supplies `maxWidth`, which decides between the side-by-side and stacked layouts further
        // down.
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            // Dividing the width by the font scale makes large text settings switch to the stacked
            // layout sooner.
            val fontScale = LocalDensity.current.fontScale
            // Defined once and invoked in either layout. The caller's modifier sets the width:
            // full width when stacked, a 0.48 weight in the row.
            val controls: @Composable (Modifier) -> Unit = { panelModifier ->
                Column(
                    modifier = panelModifier,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                // The whole header reloads state when tapped, except while a load is already
                // running.
                Row(
                    modifier = Modifier.fillMaxWidth().clickable(enabled = !state.loading, onClick = model::refresh),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The round badge only reflects status, showing pause while active and play
                    // otherwise. Tapping it belongs to the header row's refresh.
                    Box(
                        modifier = Modifier.size(34.dp)
                            .background(if (active) accent else Color(0xFF2A251D), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            if (active) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                            contentDescription = null,
                            tint = if (active) Color(0xFF080808) else accent,
                            modifier = Modifier.size(20.dp),
                        )
                    }
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(1.dp)) {
                        Text(sectionTitle, color = accent, fontWeight = FontWeight.Bold)
                        // The project line is hidden when no projects are available, leaving only
                        // the title.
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
                    // Spinner shown during both the initial load and any in-flight action.
                    if (state.loading || state.busy) {
                        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp, color = accent)
                    }
                }
                // Without a project list, only the message appears, and none of the start, pause,
                // stop or history buttons are composed.
                if (!state.projectsAvailable) {
                    ProjectSelectionMessage()
                } else {
                    // This picker is disabled only while busy, so it stays usable during an active
                    // or paused session.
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
                        // One button both starts and resumes. Because paused implies not active,
                        // the enable rule reduces to `canStart` and not active. Resuming therefore
                        // also needs a selected project.
                        Button(
                            onClick = { if (paused) model.resume() else model.start() },
                            modifier = Modifier.weight(1f).heightIn(min = 48.dp),
                            enabled = canStart && (!active || paused),
                        ) {
                            Icon(Icons.Filled.PlayArrow, null, modifier = Modifier.size(18.dp))
                            Text(if (paused) "WZNÓW" else "START", fontWeight = FontWeight.Bold)
                        }
                        // Pause is enabled only in an active session.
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
                        // Stop is enabled for active or paused sessions and only raises the
                        // parent's confirmation flag.
                        OutlinedButton(
                            onClick = onStopRequest,
                            modifier = Modifier.weight(1f).heightIn(min = 48.dp),
                            enabled = (active || paused) && !state.busy,
                        ) {
                            Icon(Icons.Filled.Stop, null, modifier = Modifier.size(18.dp))
                            Text("STOP", fontWeight = FontWeight.Bold)
                        }
                        // History is available in any status except busy.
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
            // For example, 320 dp at font scale 1.3 gives about 246 dp, which is below 280 dp, so
            // the layout stacks.
            if (adaptiveStack) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    controls(Modifier.fillMaxWidth())
                    // When stacked, the animation gets a fixed 240 dp height, since there is no
                    // sibling height to match.
                    ForemanSwitchboardAnimation(
                        status = state.status,
                        pulse = pulse,
                        modifier = Modifier.fillMaxWidth().height(240.dp),
                    )
                }
            } else {
                // `IntrinsicSize.Min` makes the row as tall as its content, so the animation's
                // `fillMaxHeight` matches the controls' height.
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
        // Error text sits outside the width-adaptive block, so it always spans the full card.
        state.error?.let { Text(it, color = Color(0xFFFF7185), fontSize = 12.sp) }
        // Same rounded-up minute count as the generic card, drawn in the foreman's accent colour.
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

// Role time card with its status, error, retry and continuation actions.
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ManagerActivityCard(
    state: RoleTimeUiState,
    model: RoleTimeTrackingViewModel,
    modifier: Modifier,
    sectionTitle: String,
    pulse: Float,
    onStopRequest: () -> Unit,
) {
    // Status flags use the same string comparison as the top-level card.
    val active = state.status == "ACTIVE"
    val paused = state.status == "PAUSED"
    val violet = Color(0xFFA968FF)
    val amber = Color(0xFFFFC45B)
    // The accent follows status (active, paused or idle). It drives the dot, the status label and
    // the content below.
    val accent = when {
        active -> Color(0xFF35D7FF)
        paused -> amber
        else -> violet
    }
    Column(
        modifier.fillMaxWidth()
            .background(
                Brush.linearGradient(listOf(Color(0xFF091725), Color(0xFF08111F), Color(0xFF0D1025))),
                RoundedCornerShape(16.dp),
            )
            .border(1.dp, violet.copy(alpha = 0.66f), RoundedCornerShape(16.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Title row: a pulsing dot, the uppercased title and a status label, which wrap onto
        // separate lines when the card is narrow.
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            // Narrow cards (after font scaling) give title and status the full width each.
            val stackTitleWithStatus =
                maxWidth / LocalDensity.current.fontScale < 280.dp
            // In the wide case, 8 dp of spacing is removed and the rest is split 56/44. A 300 dp
            // card gives a title width of at most 163.5 dp and a status width of at most 128.5 dp.
            val titleWidth = if (stackTitleWithStatus) maxWidth else (maxWidth - 8.dp) * 0.56f
            val statusWidth = if (stackTitleWithStatus) maxWidth else (maxWidth - 8.dp) * 0.44f
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // While active, the halo radius is 4 dp plus pulse times 6 dp, and its alpha is
                // 0.1 plus pulse times 0.33. At pulse 0.82 that is 8.92 dp and about 0.37. When
                // not active, the halo has zero radius and only the solid dot shows.
                Canvas(Modifier.size(10.dp).alpha(if (active) 0.5f + pulse * 0.5f else 1f)) {
                    drawCircle(
                        accent.copy(alpha = if (active) 0.1f + pulse * 0.33f else 0f),
                        radius = if (active) 4.dp.toPx() + pulse * 6.dp.toPx() else 0f,
                    )
                    drawCircle(accent)
                }
                Text(
                    sectionTitle.uppercase(),
                    color = violet,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 1.2.sp,
                    modifier = Modifier.widthIn(max = titleWidth),
                )
                // A non-remote state always reads OFFLINE. A remote state shows TRWA PRACA or
                // PAUZA by status and OFFLINE when idle.
                Text(
                    if (!state.remote) "OFFLINE" else if (active) "TRWA PRACA" else if (paused) "PAUZA" else "OFFLINE",
                    color = accent,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2,
                    modifier = Modifier.widthIn(max = statusWidth),
                )
            }
        }
        // The controls and the tower sit below the title row, side by side when the card is wide
        // enough (same threshold as above) and stacked otherwise.
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            // The same 280 dp font-scaled threshold as the title row. Wide cards give 52% to the
            // controls and 48% to the tower after the 8 dp gap.
            val stack = maxWidth / LocalDensity.current.fontScale < 280.dp
            val controlsWidth = if (stack) maxWidth else (maxWidth - 8.dp) * 0.52f
            val towerWidth = if (stack) maxWidth else (maxWidth - 8.dp) * 0.48f
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                ManagerActivityCardContent(
                    controlsWidth = controlsWidth,
                    towerWidth = towerWidth,
                    sectionTitle = sectionTitle,
                    active = active,
                    paused = paused,
                    state = state,
                    viewModel = model,
                    accent = accent,
                    violet = violet,
                    amber = amber,
                    onStopRequest = onStopRequest,
                )
            }
        }
        // `state.error` is read as a property here, so a null check guards the text call.
        if (state.error != null) {
            Text(
                state.error,
                color = Color(0xFFFF7185),
                fontSize = 11.sp,
            )
        }
        // Retry appears only when an error exists and the role string is blank, that is, when the
        // role has not been loaded.
        if (state.error != null && state.role.isBlank()) {
            TextButton(
                onClick = model::refresh,
                modifier = Modifier.heightIn(min = 48.dp),
                enabled = !state.busy,
            ) {
                Text(
                    "Ponów wczytanie",
                    color = violet,
                    fontSize = 12.sp,
                )
            }
        }
        // The continuation prompt uses the same rounding as the other cards: 61 seconds left shows
        // "2 min".
        if (state.continuationThresholdMinutes != null) {
            Column(
                Modifier.fillMaxWidth()
                    .background(amber.copy(alpha = .1f), RoundedCornerShape(12.dp))
                    .padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text("Potwierdź dalszą pracę", color = amber, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                Text(
                    "Automatyczna pauza za ${((state.continuationRemainingSeconds ?: 0L) + 59) / 60} min.",
                    color = Color(0xFFB9C1D3),
                    fontSize = 11.sp,
                )
                OutlinedButton(
                    onClick = model::confirmContinuation,
                    modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
                    enabled = !state.busy,
                ) {
                    Text(
                        "POTWIERDZAM",
                        color = amber,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
        }
}

/**
 * Metric tile with two layouts. Readable mode stacks label over value at 10/13 sp on an 8
 * dp-rounded background. The default puts both on one row at 7/8 sp, with the label taking the
 * remaining width and the value kept to one line.
 */
@Composable
private fun CompactTimeMetric(label: String, value: String, readable: Boolean = false) {
    if (readable) {
        Column(
            modifier = Modifier.fillMaxWidth().background(Color.White.copy(alpha = .045f), RoundedCornerShape(8.dp)).padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(label, color = Color(0xFFABB8CD), fontSize = 10.sp)
            Text(value, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 13.sp)
        }
        return
    }

    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White.copy(alpha = .045f), RoundedCornerShape(7.dp)).padding(horizontal = 7.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(label, color = Color(0xFF8F9AB1), fontSize = 7.sp, modifier = Modifier.weight(1f))
        Text(value, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 8.sp, maxLines = 1)
    }
}

/**
 * Stop confirmation. While `busy` is true, tapping outside does nothing and both buttons are
 * disabled, so the dialog cannot close mid-request.
 */
@Composable
private fun StopWorkConfirmation(busy: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = { if (!busy) onDismiss() },
        title = { Text("Koniec p\u00F3\u0142etu?") },
        text = { Text("Zako\u0144czenie pracy zamknie aktualny p\u00F3\u0142etn\u0105 i zako\u0144czy aktualn\u0105 pr\u00F3b\u0119 tej roli. Po jednym p\u00F3\u0142etu mo\u017Cesz wykona\u0107 kilka pr\u00F3b przy kolejnej srebrnej kurtynie.") },
        confirmButton = {
            Button(
                onClick = onConfirm,
                enabled = !busy,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE9475F)),
            ) { Text("Zako\u0144cz") }
        },
        dismissButton = { OutlinedButton(onClick = onDismiss, enabled = !busy) { Text("Wr\u00F3\u0107") } },
        containerColor = Color(0xFF111827),
        titleContentColor = Color.White,
        textContentColor = Color(0xFFB9C1D3),
    )
}

/**
 * Reusable project dropdown. An outlined button shows the label and current value and opens a menu
 * of projects. Selecting a project reports its id and closes the menu. The flags change only size,
 * colours and text layout. `loading`, `errorMessage` and `openWhenEmpty` also affect whether the
 * button can be pressed and what the value line says.
 */
@Composable
fun ProjectSelectionMenu(
    projects: List<WorkProjectOption>,
    selectedProjectId: String?,
    enabled: Boolean,
    onSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String = "PROJEKT",
    emptyMessage: String = "Brak dostępnych",
    loading: Boolean = false,
    errorMessage: String? = null,
    openWhenEmpty: Boolean = false,
    expandedValueLayout: Boolean = false,
    compact: Boolean = false,
    readable: Boolean = false,
    subdued: Boolean = false,
    managerAppearance: Boolean = false,
) {
    // Open/closed state local to this composable, so each menu instance tracks its own expansion.
    var expanded by remember { mutableStateOf(false) }
    // Null when no id is selected or the id is not in the current list. Both cases are shown as
    // "nothing selected".
    val selectedProject = projects.find { it.id == selectedProjectId }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Height rules: readable sets only a 48 dp minimum. Otherwise compact gives 46 dp, the
        // expanded value layout gives 56 dp, and the default is 52 dp.
        OutlinedButton(
            onClick = { expanded = true },
            modifier = Modifier
                .fillMaxWidth()
                .then(if (readable) Modifier.heightIn(min = 48.dp) else Modifier.height(if (compact) 46.dp else if (expandedValueLayout) 56.dp else 52.dp)),
            enabled = enabled && !loading && (projects.isNotEmpty() || openWhenEmpty || errorMessage != null),
            shape = RoundedCornerShape(if (expandedValueLayout || compact) 12.dp else 26.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = if (managerAppearance) Color(0xFF091420) else Color.White.copy(alpha = 0.055f),
                contentColor = Color.White,
            ),
            border = BorderStroke(
                1.dp,
                if (managerAppearance) Color(0xFF8671BB).copy(alpha = 0.4f) else if (subdued) Color(0xFF444B52) else if (selectedProject == null) Color(0xFFFFC45B).copy(alpha = 0.75f) else Color(0xFF6F8BFF).copy(alpha = 0.72f),
            ),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
        ) {
            Icon(
                imageVector = Icons.Filled.BusinessCenter,
                contentDescription = null,
                tint = if (managerAppearance) Color(0xFFB8C4D6) else if (subdued) Color(0xFFE7AC35) else if (selectedProject == null) Color(0xFFFFC45B) else Color(0xFF8FA5FF),
            )
            Spacer(modifier = Modifier.width(7.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The manager appearance drops the small label and shows only the value line.
                if (!managerAppearance) {
                    Text(
                        text = label,
                        color = Color(0xFF8F9AB1),
                        fontSize = if (readable) 10.sp else 9.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = if (readable) 12.sp else androidx.compose.ui.unit.TextUnit.Unspecified,
                    )
                }
                Text(
                    text = when {
                        loading -> "Ładowanie projektów…"
                        errorMessage != null -> "Nie udało się pobrać projektów"
                        selectedProject != null -> selectedProject.name
                        projects.isEmpty() -> emptyMessage
                        else -> "Wybierz projekt"
                    },
                    color = Color.Unspecified,
                    fontSize = if (expandedValueLayout) 15.sp else if (readable || subdued) 12.sp else 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = if (readable) 15.sp else androidx.compose.ui.unit.TextUnit.Unspecified,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (expandedValueLayout) Int.MAX_VALUE else if (readable) 2 else 1,
                )
            }
            Icon(
                imageVector = if (managerAppearance) Icons.Filled.ChevronRight else Icons.Filled.ArrowDropDown,
                contentDescription = null,
                modifier = if (managerAppearance) Modifier.size(18.dp) else Modifier,
                tint = Color(0xFFB9C1D3),
            )
        }

        // A 230 dp minimum width keeps short project names from producing a narrow menu.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .widthIn(min = 230.dp)
                .background(Color(0xFF11182A)),
        ) {
            // An empty list gets a single disabled item built from the error and empty messages,
            // so it cannot be selected.
            if (projects.isEmpty()) {
                DropdownMenuItem(
                    text = { ProjectSelectionMenuMessage(errorMessage, emptyMessage)() },
                    onClick = ProjectSelectionMenuNoop,
                    enabled = false,
                )
            } else {
                // The selection callback runs before the menu closes, and the check mark follows
                // `selectedProjectId` as passed in, not the local match.
                projects.forEach { project ->
                    DropdownMenuItem(
                        text = { Text(project.name) },
                        onClick = {
                            onSelected(project.id)
                            expanded = false
                        },
                        leadingIcon = {
                            if (project.id == selectedProjectId) Text("✓", color = Color(0xFF65E2B0))
                        },
                    )
                }
            }
        }
    }
}

/**
 * Plain accessors that read or write the value of a boolean state holder.
 */
private fun projectMenuOpen(state: MutableState<Boolean>) = state.value
private fun setProjectMenuOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * Draws the role animation. Project managers get the office tower and foremen get the switchboard
 * at 76 dp. Other roles get a faint ring at 44% of the smaller side, a dot orbiting at 38%, and
 * the role icon on a pulsing tile. At orbit 90 the angle is π/2, so cos is 0 and sin is 1. The dot
 * then sits straight below the centre, because canvas y grows downward.
 */
@Composable
private fun RoleWorkAnimation(role: Role, visual: RoleTimeVisual, status: String?, orbit: Float, pulse: Float, active: Boolean, paused: Boolean) {
    if (role == Role.PROJECT_MANAGER) {
        ManagerBuildingAnimation(visual, orbit, pulse, active, paused)
        return
    }
    if (role == Role.FOREMAN) {
        ForemanSwitchboardAnimation(status, pulse, Modifier.size(76.dp))
        return
    }
    Box(Modifier.size(72.dp), contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxSize()) {
            drawCircle(visual.accent.copy(alpha = .20f), size.minDimension * .44f, style = Stroke(2f))
            // Dot orbiting the ring at the current angle
            val angle = Math.toRadians(orbit.toDouble()); val radius = size.minDimension * .38f
            val center = Offset(size.width / 2f, size.height / 2f)
            drawCircle(visual.secondaryAccent, 4.5f, Offset(center.x + cos(angle).toFloat() * radius, center.y + sin(angle).toFloat() * radius))
        }
        // The tile scales with the pulse, from 42 × 0.82 ≈ 34.4 dp up to 42 dp, while the icon
        // stays at 25 dp.
        Box(
            Modifier.size(42.dp * pulse).background(visual.accent.copy(alpha = .20f), RoundedCornerShape(13.dp)),
            contentAlignment = Alignment.Center,
        ) { Icon(visual.icon, visual.label, Modifier.size(25.dp), tint = visual.secondaryAccent) }
    }
}

/**
 * Shows the office tower, passing on only the active and paused flags and the modifier, which
 * defaults to 82 dp.
 */
@Composable
private fun ManagerBuildingAnimation(visual: RoleTimeVisual, orbit: Float, pulse: Float, active: Boolean, paused: Boolean, modifier: Modifier = Modifier.size(82.dp)) {
    ManagerOfficeTower(active, paused, modifier)
}

// Passes the status, pulse and modifier on to the cabinet animation.
@Composable
fun ForemanSwitchboardAnimation(status: String?, pulse: Float, modifier: Modifier = Modifier) {
    ForemanCabinetAnimation(status, pulse, modifier)
}

/**
 * Draws a switchboard panel in raw pixels, in painting order. First a shadow offset by (5, 6),
 * then the gradient body, then a thin outline, then a darker inset recess, then four screws.
 * Drawing the shadow first lets the body cover all of it except the offset edge.
 */
private fun drawForemanSwitchboardPanel(
    scope: DrawScope,
    left: Float,
    top: Float,
    width: Float,
    height: Float
) {
    val right = left + width
    val bottom = top + height

    scope.drawRoundRect(
        color = Color.Black.copy(alpha = 0.65f),
        topLeft = Offset(left + 5f, top + 6f),
        size = Size(width, height),
        cornerRadius = androidx.compose.ui.geometry.CornerRadius(6f)
    )
    scope.drawRoundRect(
        brush = Brush.linearGradient(
            colors = listOf(Color(0xFF536170), Color(0xFF1E2835), Color(0xFF0B131D)),
            start = Offset(left, top),
            end = Offset(right, bottom)
        ),
        topLeft = Offset(left, top),
        size = Size(width, height),
        cornerRadius = androidx.compose.ui.geometry.CornerRadius(6f)
    )
    scope.drawRoundRect(
        color = Color(0xFF7C8794),
        topLeft = Offset(left, top),
        size = Size(width, height),
        cornerRadius = androidx.compose.ui.geometry.CornerRadius(6f),
        style = Stroke(width = 0.8f)
    )
    // The recess is inset 7 px from each side and 8 px from top and bottom. A 100 × 60 panel gets
    // an 86 × 44 recess at (left + 7, top + 8).
    scope.drawRoundRect(
        color = Color(0xFF0A121C),
        topLeft = Offset(left + 7f, top + 8f),
        size = Size(width - 14f, height - 16f),
        cornerRadius = androidx.compose.ui.geometry.CornerRadius(3f)
    )

    // The screws sit 3 px in from the sides and 4 px from the top and bottom edges, each with a 2
    // px slot line across it.
    val screwOffset = 3f
    listOf(
        Offset(left + screwOffset, top + 4f),
        Offset(right - screwOffset, top + 4f),
        Offset(left + screwOffset, bottom - 4f),
        Offset(right - screwOffset, bottom - 4f)
    ).forEach { center ->
        scope.drawCircle(color = Color(0xFF8190A0), radius = 1.7f, center = center)
        scope.drawLine(Color(0xFF17202B), center - Offset(1f, 0f), center + Offset(1f, 0f), strokeWidth = 0.7f)
    }
}

/**
 * Draws text on the underlying Android canvas, because `DrawScope` has no text call here. `y` is
 * the text baseline and `textSize` is in pixels. A new `Paint` is built on every call.
 */
private fun drawForemanSwitchboardLabel(
    scope: DrawScope,
    text: String,
    x: Float,
    y: Float,
    color: Color,
    textSize: Float = 7f
) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color.toArgb()
        this.textSize = textSize
        typeface = Typeface.create("sans-serif", Typeface.BOLD)
    }
    scope.drawContext.canvas.nativeCanvas.drawText(text, x, y, paint)
}

/**
 * Draws an LED in pixels: a dark socket with a rim, then either a lit or an unlit core. A positive
 * glow adds a 10 px radial halo at glow × 0.48 alpha, a core at glow alpha and an up-left
 * highlight at glow × 0.85. Glow 0.5 gives halo 0.24 and highlight 0.425. Zero or negative glow
 * draws the unlit core.
 */
private fun drawForemanSwitchboardLed(
    scope: DrawScope,
    x: Float,
    y: Float,
    color: Color,
    glow: Float
) {
    scope.drawCircle(color = Color(0xFF03080D), radius = 4.4f, center = Offset(x, y))
    scope.drawCircle(color = Color(0xFF516071), radius = 3.8f, center = Offset(x, y), style = Stroke(width = 0.7f))
    if (glow > 0f) {
        scope.drawCircle(
            brush = Brush.radialGradient(
                colors = listOf(color.copy(alpha = glow * 0.48f), Color.Transparent),
                center = Offset(x, y),
                radius = 10f
            ),
            radius = 10f,
            center = Offset(x, y)
        )
        scope.drawCircle(color = color.copy(alpha = glow), radius = 2.8f, center = Offset(x, y))
        scope.drawCircle(
            color = Color.White.copy(alpha = glow * 0.85f),
            radius = 1.1f,
            center = Offset(x - 0.4f, y - 0.6f)
        )
    } else {
        scope.drawCircle(color = Color(0xFF26323D), radius = 2.7f, center = Offset(x, y))
    }
}

/**
 * Equal-weight metric tile for the generic card; the value is kept to one line.
 */
@Composable
private fun TimeMetric(label: String, value: String, modifier: Modifier) {
    Column(
        modifier = modifier
            .background(Color.White.copy(alpha = 0.045f), RoundedCornerShape(11.dp))
            .padding(9.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(label, color = Color(0xFF8F9AB1), fontSize = 8.sp)
        Text(value, color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold, maxLines = 1)
    }
}

/**
 * Maps each role to the label, icon and two accents used by the generic card. The `when` has no
 * else branch, so adding a `Role` value breaks compilation until it gets an entry here.
 */
private fun roleVisual(role: Role): RoleTimeVisual = when (role) {
    Role.WORKER -> RoleTimeVisual("Realizacja zadania", Icons.Filled.Engineering, Color(0xFF936BFF), Color(0xFFFFC55F))
    Role.FOREMAN -> RoleTimeVisual("Koordynacja brygady", Icons.Filled.Groups, Color(0xFFF1A33C), Color(0xFFFFD878))
    Role.PROJECT_MANAGER -> RoleTimeVisual("Nadzór nad projektem", Icons.Filled.BusinessCenter, Color(0xFF766DFF), Color(0xFF56CCFF))
    Role.SUPPLY_COORDINATOR -> RoleTimeVisual("Przepływ materiałów", Icons.Filled.LocalShipping, Color(0xFF20D3CB), Color(0xFF71EDB7))
    Role.OFFICE_COORDINATOR -> RoleTimeVisual("Obsługa dokumentów", Icons.Filled.Description, Color(0xFF9B66FF), Color(0xFFE5A8FF))
    Role.OWNER -> RoleTimeVisual("Sterowanie firmą", Icons.Filled.QueryStats, Color(0xFF19D8EE), Color(0xFFF1BD55))
}

/**
 * Negative input is clamped to zero. Hours do not wrap at 24, so 90061 seconds gives 25:01:01 (25
 * hours, 61 seconds left over as 1 minute 1 second).
 */
internal fun formatDuration(totalSeconds: Long): String {
    val clamped = totalSeconds.coerceAtLeast(0)
    val hours = clamped / 3600
    val minutes = (clamped % 3600) / 60
    val seconds = clamped % 60
    return "%02d:%02d:%02d".format(hours, minutes, seconds)
}

/**
 * Formats in Polish locale using the given currency code. `Currency.getInstance` throws
 * `IllegalArgumentException` for a code it does not recognise, and a new formatter is built on
 * every call.
 */
private fun money(value: Double, currency: String): String {
    val formatter = NumberFormat.getCurrencyInstance(Locale("pl", "PL"))
    formatter.currency = Currency.getInstance(currency)
    return formatter.format(value)
}

/**
 * Stands in for the foreman's picker while the project list is not loaded (still loading or
 * failed); tapping the card's header reloads it.
 */
@Composable
private fun ProjectSelectionMessage() {
    Text(
        "Lista projektów jest niedostępna. Dotknij nagłówka, aby ją odświeżyć.",
        color = Color(0xFFFFC45B),
        fontSize = 12.sp,
    )
}

/**
 * The foreman's project field: the current project under a small label, and a menu of the
 * projects. Opening the menu and choosing a project are announced to accessibility services.
 */
@Composable
private fun ProjectPickerField(
    label: String,
    value: String,
    openAnnouncement: String,
    selectAnnouncement: String,
    projects: List<WorkProjectOption>,
    disabled: Boolean,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The host view sends accessibility announcements when the menu opens and when a project is
    // chosen.
    val view = LocalView.current
    var expanded by remember { mutableStateOf(false) }
    Box(modifier) {
        // The button cannot open the menu while disabled or while the list is empty.
        OutlinedButton(
            onClick = { expanded = true; view.announceForAccessibility(openAnnouncement) },
            modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp),
            enabled = !disabled && projects.isNotEmpty(),
            shape = RoundedCornerShape(12.dp),
            border = BorderStroke(1.dp, Color(0xFFE7AC35).copy(alpha = 0.6f)),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp),
        ) {
            Column(Modifier.weight(1f)) {
                Text(label, color = Color(0xFF8F9AB1), fontSize = 10.sp)
                // A blank value, including the empty string the foreman card passes when nothing
                // is selected, shows the prompt instead.
                Text(value.ifBlank { "Wybierz projekt" }, color = Color.White, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
            Icon(Icons.Filled.ArrowDropDown, contentDescription = null, tint = Color(0xFFE7AC35))
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // On selection the menu closes first, then the id is reported, then the announcement
            // is spoken.
            projects.forEach { project ->
                DropdownMenuItem(
                    text = { Text(project.name) },
                    onClick = {
                        expanded = false
                        onSelect(project.id)
                        view.announceForAccessibility(selectAnnouncement)
                    },
                )
            }
        }
    }
}

/**
 * The project manager's office tower: lit while a session runs or is paused, dark otherwise, and
 * dimmed while no role is known yet.
 */
@Composable
internal fun ManagerOfficeTower(active: Boolean, paused: Boolean, modifier: Modifier = Modifier, roleKnown: Boolean = true) {
    // The lit image is used for active or paused sessions. Alpha is checked in order: an unknown
    // role gives 0.4 even when paused, paused gives 0.75, otherwise full opacity.
    Image(
        painter = painterResource(if (active || paused) R.drawable.manager_office_tower_on else R.drawable.manager_office_tower_off),
        contentDescription = null,
        modifier = modifier.alpha(if (!roleKnown) 0.4f else if (paused) 0.75f else 1f),
        contentScale = ContentScale.Fit,
    )
}
