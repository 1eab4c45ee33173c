package pl.cytevex.app.worktime

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.cytevex.app.viewmodels.Role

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
    val state by viewModel.state.collectAsState()
    // Rebuilt only when the role changes, not on every state update.
    val visual = remember(role) { roleVisual(role) }
    // Status is compared as plain strings. Any other value, including an unknown one, counts as
    // not started and shows the start controls.
    val isActive = state.status == "ACTIVE"
    val isPaused = state.status == "PAUSED"
    // Kept across recompositions, so an open confirmation survives state updates such as the
    // ticking timer.
    var confirmStop by remember { mutableStateOf(false) }
    val infiniteTransition = rememberInfiniteTransition(label = "roleWork")
    val pulse by infiniteTransition.animateFloat(
        initialValue = 0.82f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1_500), RepeatMode.Reverse),
        label = "rolePulse",
    )
    // Foreman and project manager get dedicated cards and return early. The stop confirmation is
    // repeated in each branch because the generic layout below is never reached.
    if (role == Role.FOREMAN) {
        ForemanActivityCard(
            state = state,
            viewModel = viewModel,
            modifier = modifier,
            title = sectionTitle ?: "Twoja aktywność",
            pulseScale = pulse,
            onStop = { confirmStop = true },
            onHistory = onHistory,
        )
        // The flag is cleared before stop() is called, so the dialog closes at once. A stop that
        // needs a report hands control to onReportRequired.
        if (confirmStop) StopWorkConfirmation(
            busy = state.busy,
            onConfirm = { confirmStop = false; viewModel.stop(onReportRequired) },
            onDismiss = { confirmStop = false },
        )
        return
    }

    if (role == Role.PROJECT_MANAGER) {
        ManagerActivityCard(
            state = state,
            viewModel = viewModel,
            modifier = modifier,
            title = sectionTitle ?: "Twoja aktywność",
            pulseScale = pulse,
            onStop = { confirmStop = true },
        )
        if (confirmStop) StopWorkConfirmation(
            busy = state.busy,
            onConfirm = { confirmStop = false; viewModel.stop(onReportRequired) },
            onDismiss = { confirmStop = false },
        )
        return
    }
    // Created only on the generic path; foreman and manager cards return earlier and get just the
    // pulse, so only this card pays for the 7-second rotation.
    val orbit by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(7_000), RepeatMode.Restart),
        label = "roleOrbit",
    )

    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (sectionTitle != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.size(8.dp).background(visual.accent2, CircleShape))
                Spacer(Modifier.width(8.dp))
                Text(sectionTitle, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            }
        }
        val shape = RoundedCornerShape(20.dp)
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
                        color = visual.accent2,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                    )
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
                RoleWorkAnimation(role, visual, state.status, orbit, pulse, isActive, isPaused)
            }
            // Task name is preferred, then project name, then the role label, so the line is never
            // empty.
            Text(
                state.taskName ?: state.projectName ?: visual.label,
                color = Color(0xFFB9C1D3),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                formatDuration(state.elapsedSeconds),
                color = Color.White,
                fontSize = if (compact) 28.sp else 34.sp,
                fontWeight = FontWeight.Light,
                letterSpacing = 1.5.sp,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(7.dp), verticalAlignment = Alignment.Top) {
                // All three figures are for today. The large timer above shows only the current
                // session.
                TimeMetric("DZISIAJ", formatDuration(state.todayWorkedSeconds), Modifier.weight(1f))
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
                // Hidden while loading so the missing-rate warning does not flash before the rate
                // data arrives.
                if (!state.rateConfigured && !state.loading) Text("BRAK STAWKI", color = Color(0xFFFFBE63), fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            state.error?.let { Text(it, color = Color(0xFFFF7185), fontSize = 11.sp) }
            // The panel appears whenever a threshold is set. A null remaining time counts as 0 and
            // shows "0 min". Example: 61 s gives (61 + 59) / 60 = 2 min, and 60 s gives 1 min.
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
                    OutlinedButton(onClick = viewModel::confirmContinuation, modifier = Modifier.fillMaxWidth(), enabled = !state.busy) { Text("Kontynuuj pracę") }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The menu stays visible while working but is disabled when active or paused, so
                // the project cannot change mid-session.
                if (role in setOf(Role.WORKER, Role.FOREMAN, Role.PROJECT_MANAGER)) {
                    ProjectSelectionMenu(
                        options = state.availableProjects,
                        selectedId = state.selectedProjectId,
                        enabled = !state.busy && !state.loading && !isActive && !isPaused,
                        onSelect = viewModel::selectProject,
                        modifier = Modifier.weight(1.35f),
                    )
                }
                if (!isActive && !isPaused) {
                    Button(
                        onClick = viewModel::start,
                        modifier = Modifier.weight(1f),
                        enabled = !state.busy && !state.loading &&
                            (!requiresProjectSelection(state.role) || (state.projectsAvailable && state.selectedProjectId != null)),
                        colors = ButtonDefaults.buttonColors(containerColor = visual.accent),
                    ) { Text("Rozpocznij pracę") }
                }
                if (isActive) OutlinedButton(onClick = viewModel::pause, modifier = Modifier.weight(1f), enabled = !state.busy) { Text("Przerwa") }
                if (isPaused) Button(onClick = viewModel::resume, modifier = Modifier.weight(1f), enabled = !state.busy, colors = ButtonDefaults.buttonColors(containerColor = visual.accent)) { Text("Wznów") }
                if (isActive || isPaused) OutlinedButton(onClick = { confirmStop = true }, modifier = Modifier.weight(1f), enabled = !state.busy) { Text("Zakończ") }
            }
        }
        // Drawn outside the card so it is not clipped by the card's shape or padding.
        if (confirmStop) StopWorkConfirmation(
            busy = state.busy,
            onConfirm = { confirmStop = false; viewModel.stop(onReportRequired) },
            onDismiss = { confirmStop = false },
        )
    }
}
