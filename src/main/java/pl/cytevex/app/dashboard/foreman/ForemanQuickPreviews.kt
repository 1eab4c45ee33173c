/*
 * Renders two preview cards for the foreman dashboard, one for reports awaiting acceptance and one
 * for active workers, both read from a ForemanDashboardUiState. Both cards follow the same layout
 * inside ForemanSurface: a clickable PreviewHeading with a count, then a status line, an empty
 * state or up to three tappable tiles, then a full-width text button. The private helpers give
 * both cards the same styling, tinted by each card's accent colour, and previewDate shortens a
 * report's submission timestamp. The caller supplies the navigation lambdas, and the cards keep no
 * state of their own.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Assignment
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.TaskAlt
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import pl.cytevex.app.core.design.PidgeyColors

/**
 * Tapping the heading or the bottom button calls onApprovals, while each tile passes its own
 * report id to onReport.
 */
@Composable
fun ReportsPreviewCard(
    state: ForemanDashboardUiState,
    modifier: Modifier,
    onApprovals: () -> Unit,
    onReport: (String) -> Unit,
) {
    val accent = Color(0xFFBE9AED)
    // The count shows a dash while loading or after an error, so a number is never printed next to
    // a progress bar or an error line; otherwise pendingReports is printed as it is.
    val countText = if (state.reportsLoading || state.reportsError != null) "—" else state.pendingReports.toString()
    ForemanSurface(modifier = modifier, accent = accent, contentPadding = PaddingValues(12.dp)) {
        PreviewHeading(
            title = "Raporty do akceptacji",
            icon = Icons.AutoMirrored.Filled.Assignment,
            accent = accent,
            countText = countText,
            onClick = onApprovals,
        )
        // Only one body is chosen, in priority order: loading beats an error and an error beats an
        // empty list, so previews kept from an earlier load stay hidden while either of the first
        // two holds.
        when {
            state.reportsLoading -> LinearProgressIndicator(Modifier.fillMaxWidth(), color = accent)
            state.reportsError != null -> Text("Nie udało się odświeżyć raportów. Dane mogą być nieaktualne.", color = PidgeyColors.amber, fontSize = 11.sp)
            state.reportPreviews.isEmpty() -> PreviewEmptyState("Brak raportów do akceptacji", Icons.Default.TaskAlt, accent)
            else -> {
                PreviewDivider()
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    // Only the first three previews become tiles; with five in the list, the last
                    // two are reachable only through the approvals screen.
                    state.reportPreviews.take(3).forEach { preview ->
                        QuickTileButton(Modifier.fillMaxWidth(), accent, onClick = { onReport(preview.id) }) {
                            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                                Icon(Icons.Default.Description, null, modifier = Modifier.size(14.dp), tint = accent)
                                Text(preview.title, color = Color.White, fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                                Text(preview.submittedAt.previewDate(), color = ForemanMuted, fontSize = 10.sp, lineHeight = 14.sp)
                            }
                        }
                    }
                }
            }
        }
        Spacer(Modifier.height(2.dp))
        // The 48 dp minimum height keeps the button a usable size even though its content padding
        // is zero.
        TextButton(onClick = onApprovals, modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp), contentPadding = PaddingValues(0.dp)) {
            Text("Otwórz akceptacje", color = accent, fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Every clickable part, heading, tiles and button, calls the same onCrew, because tiles carry no
 * per-worker callback.
 */
@Composable
fun ActiveWorkersPreviewCard(state: ForemanDashboardUiState, modifier: Modifier, onCrew: () -> Unit) {
    val accent = Color(0xFF67D29A)
    ForemanSurface(modifier = modifier, accent = accent, contentPadding = PaddingValues(12.dp)) {
        // The count reads members.size over activeCrew, for example "2 / 5" with two listed
        // sessions and activeCrew of 5, and unlike the reports card it has no loading or error
        // placeholder.
        PreviewHeading(
            title = "Aktywni pracownicy",
            icon = Icons.Default.Groups,
            accent = accent,
            countText = "${state.members.size} / ${state.activeCrew}",
            onClick = onCrew,
        )
        // When offline the amber note appears above the list, but the members are still shown, so
        // the note only marks them as the last fetched data.
        if (!state.online) Text("Ostatnio pobrane sesje", color = PidgeyColors.amber, fontSize = 11.sp)
        // This condition and the next are exact opposites, so the card shows either the empty
        // state or the list, never both.
        if (state.members.isEmpty()) PreviewEmptyState("Brak aktywnych sesji", Icons.Default.Schedule, accent)
        if (state.members.isNotEmpty()) {
            PreviewDivider()
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                state.members.take(3).forEach { worker ->
                    QuickTileButton(Modifier.fillMaxWidth(), accent, onClick = onCrew) {
                        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                            // RoundedCornerShape(50) means 50 percent corners, which turns the 6
                            // dp box into a round dot.
                            Box(Modifier.size(6.dp).background(accent.copy(alpha = 0.75f), RoundedCornerShape(50)))
                            Text(worker.name, color = Color.White, fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                            // The status is capped at 120 dp so it cannot take the width that the
                            // weighted name needs.
                            Text(worker.status, color = ForemanMuted, fontSize = 10.sp, lineHeight = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.widthIn(max = 120.dp))
                        }
                    }
                }
            }
        }
        Spacer(Modifier.height(2.dp))
        TextButton(onClick = onCrew, modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp), contentPadding = PaddingValues(0.dp)) {
            Text("Otwórz ekipę", color = accent, fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Padding comes after heightIn, so the 60 dp minimum height includes the 6 dp padding on each side
 * rather than adding to it.
 */
@Composable
private fun QuickTileButton(
    modifier: Modifier = Modifier,
    accent: Color,
    onClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .background(accent.copy(alpha = 0.055f), RoundedCornerShape(6.dp))
            .border(1.dp, accent.copy(alpha = 0.17f), RoundedCornerShape(6.dp))
            .clickable { onClick() }
            .heightIn(min = 60.dp)
            .padding(6.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) { content() }
}

@Composable
private fun PreviewDivider() {
    HorizontalDivider(color = Color.White.copy(alpha = 0.08f))
}

@Composable
private fun PreviewHeading(title: String, icon: ImageVector, accent: Color, countText: String, onClick: () -> Unit) {
    // The whole row is clickable with a 48 dp minimum height, not just the chevron, and the
    // weighted middle column pushes the chevron to the right edge.
    Row(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).heightIn(min = 48.dp), horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, modifier = Modifier.size(20.dp), tint = accent)
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = Color.White, fontSize = 15.sp, lineHeight = 19.sp, fontWeight = FontWeight.Medium)
            Text(countText, color = accent, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
        Icon(Icons.Default.ChevronRight, null, modifier = Modifier.size(14.dp), tint = accent)
    }
}

// Falls back to the raw value when it is not an ISO instant.
private fun String.previewDate(): String = runCatching {
    // The pattern keeps day, month, hour and minute and drops the year and seconds; the device's
    // default zone is applied, so the same instant can show a different hour on devices in other
    // zones, and any parse or format failure is caught by runCatching.
    DateTimeFormatter.ofPattern("dd.MM, HH:mm").withZone(ZoneId.systemDefault()).format(Instant.parse(this))
}.getOrDefault(this)

/**
 * The empty state is not clickable; it only shows a muted label and an icon on a faint accent
 * background.
 */
@Composable
private fun PreviewEmptyState(label: String, icon: ImageVector, accent: Color) {
    Row(
        modifier = Modifier.fillMaxWidth().background(accent.copy(alpha = 0.08f), RoundedCornerShape(8.dp)).padding(9.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, modifier = Modifier.size(18.dp), tint = accent)
        Text(label, color = ForemanMuted, fontSize = 12.sp, lineHeight = 16.sp)
    }
}
