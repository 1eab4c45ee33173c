package pl.cytevex.app.worktime

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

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
    // Status is compared as a plain string, so any value other than "ACTIVE" or "PAUSED" falls
    // through to the violet accent and the "OFFLINE" label.
    val active = state.status == "ACTIVE"
    val paused = state.status == "PAUSED"
    val violet = Color(0xFFA968FF)
    val amber = Color(0xFFFFC45B)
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
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            // Narrow cards (after font scaling) give title and status the full width each.
            val stackTitleWithStatus =
                maxWidth / LocalDensity.current.fontScale < 280.dp
            // The 8.dp subtracted matches the FlowRow spacing so title and status fit on one row;
            // e.g. maxWidth 308.dp gives 168.dp for the title and 132.dp for the status.
            val titleWidth = if (stackTitleWithStatus) maxWidth else (maxWidth - 8.dp) * 0.56f
            val statusWidth = if (stackTitleWithStatus) maxWidth else (maxWidth - 8.dp) * 0.44f
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Only an active status pulses: pulse 0 leaves the dot half transparent, pulse 1
                // fully opaque.
                Canvas(Modifier.size(10.dp).alpha(if (active) 0.5f + pulse * 0.5f else 1f)) {
                    // The halo grows from 4.dp to 10.dp radius with pulse; otherwise its radius
                    // and alpha are zero, so nothing shows.
                    drawCircle(
                        accent.copy(alpha = if (active) 0.1f + pulse * 0.33f else 0f),
                        radius = if (active) 4.dp.toPx() + pulse * 6.dp.toPx() else 0f,
                    )
                    // The solid dot is drawn after the halo so it stays on top.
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
                // Without a remote connection the label is always "OFFLINE", even when the status
                // is active or paused.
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
        if (state.error != null) {
            Text(
                state.error,
                color = Color(0xFFFF7185),
                fontSize = 11.sp,
            )
        }
        // Retry appears only when loading failed before any role was known; it is disabled while
        // busy so repeated taps can't stack refreshes.
        if (state.error != null && state.role.isBlank()) {
            // 48.dp keeps the touch target at the usual minimum size.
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
        if (state.continuationThresholdMinutes != null) {
            Column(
                Modifier.fillMaxWidth()
                    .background(amber.copy(alpha = .1f), RoundedCornerShape(12.dp))
                    .padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text("Potwierdź dalszą pracę", color = amber, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                // Rounds remaining seconds up to whole minutes: 61 s shows 2 min, 60 s shows 1,
                // and a null value shows 0.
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
