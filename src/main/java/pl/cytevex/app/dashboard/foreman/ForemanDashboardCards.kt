/*
 * Provides the building blocks of the foreman dashboard: a PLN formatter for minor units, a
 * two-part layout that stacks below a width breakpoint, and the tiles, cards, header, quick-action
 * grid and dialog that the dashboard screen places. Most of these are drawn inside ForemanSurface
 * with an accent colour and an optional click, and counts passed as null are shown as a dash or as
 * no badge rather than as zero. The grid builds QuickAction values and lays them out three per
 * row. The efficiency dialog orders members with CrewMemberEfficiencyComparator before listing
 * them.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Assignment
import androidx.compose.material.icons.filled.AlternateEmail
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.PlaylistAdd
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.NumberFormat
import java.util.Locale

/**
 * Minor units in PLN, e.g. 12345 gives "123,45 zł".
 */
internal fun currency(minor: Long): String =
    NumberFormat.getCurrencyInstance(Locale.forLanguageTag("pl-PL")).format(minor / 100.0)

/**
 * Two contents side by side from breakpointWidth (dp) up, stacked below it; the stacked order is
 * reversed when reverseBelowBreakpoint is set.
 */
@Composable
internal fun ResponsiveSectionPair(
    breakpointWidth: Int,
    reverseBelowBreakpoint: Boolean,
    firstContent: @Composable (Modifier) -> Unit,
    secondContent: @Composable (Modifier) -> Unit,
) {
    // The 12 dp side padding is applied before the constraints are measured, so maxWidth is the
    // full width less 24 dp. On a 600 dp screen it is 576 dp, which a breakpoint of 600 would
    // treat as narrow.
    BoxWithConstraints(Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        if (maxWidth >= breakpointWidth.dp) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // In the wide layout each content gets an equal weight, and so half of the row
                // less the 8 dp gap.
                firstContent(Modifier.weight(1f))
                secondContent(Modifier.weight(1f))
            }
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // In the narrow layout the reverse flag only changes the stacked order; each
                // content then fills the width.
                val ordered = if (reverseBelowBreakpoint) listOf(secondContent, firstContent) else listOf(firstContent, secondContent)
                ordered.forEach { content -> content(Modifier.fillMaxWidth()) }
            }
        }
    }
}

/**
 * One KPI tile; showOnline adds the online line, where a null count reads as unknown.
 */
@Composable
internal fun ForemanKpi(
    title: String,
    value: String,
    detail: String,
    icon: ImageVector,
    accent: Color,
    modifier: Modifier,
    onClick: () -> Unit,
    compact: Boolean,
    showOnline: Boolean = false,
    onlineCount: Int? = null,
) {
    // compact shrinks the padding from 12 to 8 dp and the value text from 22 to 18 sp.
    ForemanSurface(modifier, accent, onClick, PaddingValues(if (compact) 8.dp else 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Icon(icon, null, Modifier.size(18.dp), tint = accent)
            Text(title, color = ForemanMuted, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Text(value, color = Color.White, fontSize = if (compact) 18.sp else 22.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
        Text(detail, color = ForemanMuted, fontSize = 11.sp, maxLines = 2)
        // Without showOnline the line is left out entirely; with it, a null onlineCount reads
        // "Online: —".
        if (showOnline) Text("Online: ${onlineCount ?: "—"}", color = accent, fontSize = 11.sp)
    }
}

@Composable
internal fun CrewEfficiencyCard(state: ForemanDashboardUiState, modifier: Modifier, onClick: () -> Unit) {
    ForemanSurface(modifier = modifier, accent = Color(0xFF67D29A)) {
        Text("Efektywność brygady", fontSize = 15.sp, lineHeight = 19.sp, fontWeight = FontWeight.Medium)
        Text("Plan dnia", color = ForemanMuted, fontSize = 11.sp)
        // efficiency is printed as given, followed by a percent sign; no rounding or bounds are
        // applied here.
        Text("${state.efficiency}%", Modifier.padding(vertical = 10.dp), fontSize = 25.sp, fontWeight = FontWeight.SemiBold)
        Text("Aktywni: ${state.presentCrew} / ${state.activeCrew}", color = ForemanMuted, fontSize = 12.sp)
        // Only this action is clickable, because the surface here gets no onClick, unlike the
        // communication card.
        ForemanPanelAction(label = "Ranking pracowników", onClick = onClick)
    }
}

/**
 * A null count is unknown and shows a dash.
 */
@Composable
internal fun CommunicationSummaryCard(unreadCount: Int?, modifier: Modifier, onShowCommunication: () -> Unit) {
    // The whole card and its action both call onShowCommunication.
    ForemanSurface(modifier = modifier, accent = Color(0xFF45E5DF), onClick = onShowCommunication) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Icon(Icons.Default.Chat, null, Modifier.size(20.dp), tint = Color(0xFF45E5DF))
            Text("Komunikacja", fontSize = 15.sp, fontWeight = FontWeight.Medium)
        }
        Text("Nieprzeczytane: ${unreadCount ?: "—"}", color = ForemanMuted, fontSize = 12.sp)
        ForemanPanelAction(label = "Otwórz czat", onClick = onShowCommunication)
    }
}

@Composable
internal fun ForemanHeader(
    pulse: Float,
    isOnline: Boolean,
    notificationCount: Int,
    foremanName: String,
    jobTitle: String,
    crewName: String,
    onMenuClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onProfileClick: () -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier.size(44.dp).background(ForemanGold.copy(alpha = 0.18f), CircleShape).clickable(onClick = onProfileClick),
            contentAlignment = Alignment.Center,
        ) {
            // Initials: the name is split on single spaces, the first character of each non-empty
            // part is uppercased, and at most two are kept. "ab  cd ef" gives "AC", because the
            // empty part between the two spaces is skipped; a blank name gives no initials.
            Text(foremanName.split(' ').mapNotNull { it.firstOrNull()?.uppercase() }.take(2).joinToString(""), color = ForemanGold, fontWeight = FontWeight.Bold)
        }
        Column(Modifier.weight(1f).padding(horizontal = 10.dp)) {
            Text(foremanName.ifBlank { "Brygadzista" }, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(5.dp)) {
                // The dot pulses while online and stays dim offline.
                Box(Modifier.size(7.dp).alpha(if (isOnline) 0.4f + 0.6f * pulse else 0.4f).background(if (isOnline) Color(0xFF67D29A) else ForemanMuted, CircleShape))
                Text(jobTitle, color = ForemanMuted, fontSize = 12.sp, maxLines = 1)
                if (crewName.isNotBlank()) Text(crewName, color = ForemanMuted, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        IconButton(onClick = onNotificationsClick) {
            // A count of zero or less shows no badge; any positive count is shown in full.
            BadgedBox(badge = { if (notificationCount > 0) Badge { Text("$notificationCount") } }) {
                Icon(Icons.Default.Notifications, "Powiadomienia", tint = Color.White)
            }
        }
        IconButton(onClick = onMenuClick) { Icon(Icons.Default.Menu, "Menu", tint = Color.White) }
    }
}

@Composable
internal fun QuickActionsGrid(
    pendingReports: Int,
    unreadMessages: Int?,
    onAssignTask: () -> Unit,
    onNavigateApprovals: () -> Unit,
    onNavigateCommunication: () -> Unit,
    onNavigateProjects: () -> Unit,
    onOpenPeople: () -> Unit,
    onNavigateNotifications: () -> Unit,
) {
    // Badges appear only for counts above zero; a null unread count gives no badge, whereas the
    // cards show a dash for null.
    val actions = listOf(
        QuickAction("Przydziel zadanie", Icons.Default.PlaylistAdd, null, onAssignTask),
        QuickAction("Akceptacje", Icons.AutoMirrored.Filled.Assignment, pendingReports.takeIf { it > 0 }, onNavigateApprovals),
        QuickAction("Czat", Icons.Default.Chat, unreadMessages?.takeIf { it > 0 }, onNavigateCommunication),
        QuickAction("Projekty", Icons.Default.Folder, null, onNavigateProjects),
        QuickAction("Ekipa", Icons.Default.Groups, null, onOpenPeople),
        QuickAction("Powiadomienia", Icons.Default.Notifications, null, onNavigateNotifications),
    )
    Column(Modifier.padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Six actions give two rows of three. Each tile is weighted equally, so a shorter last row
        // would get wider tiles.
        actions.chunked(3).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { action ->
                    ForemanSurface(Modifier.weight(1f), onClick = action.onClick, contentPadding = PaddingValues(8.dp)) {
                        BadgedBox(badge = { action.badge?.let { Badge { Text("$it") } } }) {
                            Icon(action.icon, null, Modifier.size(22.dp), tint = ForemanGold)
                        }
                        Text(action.label, fontSize = 11.sp, lineHeight = 13.sp, maxLines = 2)
                    }
                }
            }
        }
    }
}

/**
 * A plain holder for one grid entry; a null badge means no badge is drawn.
 */
private class QuickAction(val label: String, val icon: ImageVector, val badge: Int?, val onClick: () -> Unit)

@Composable
internal fun ForemanMentionCard(body: String, modifier: Modifier, onClick: () -> Unit) {
    ForemanSurface(modifier = modifier.fillMaxWidth(), accent = Color(0xFFBE9AED), onClick = onClick) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Icon(Icons.Default.AlternateEmail, null, Modifier.size(18.dp), tint = Color(0xFFBE9AED))
            Text(body, Modifier.weight(1f), fontSize = 12.sp, maxLines = 3, overflow = TextOverflow.Ellipsis)
        }
    }
}

/**
 * The crew's members by efficiency, highest first; a member without a figure shows a dash.
 */
@Composable
internal fun CrewEfficiencyDialog(members: List<CrewMemberUi>, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("Zamknij") } },
        title = { Text("Efektywność pracowników") },
        text = {
            Column(Modifier.heightIn(max = 360.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                if (members.isEmpty()) Text("Brak aktywnych pracowników", color = ForemanMuted)
                // Sorting builds a new list, so the members passed in keep their own order.
                members.sortedWith(CrewMemberEfficiencyComparator()).forEach { member ->
                    Row(Modifier.fillMaxWidth()) {
                        Text(member.name, Modifier.weight(1f))
                        // A null efficiency shows a dash instead of a percentage.
                        Text(member.efficiency?.let { "$it%" } ?: "—", color = ForemanGold)
                    }
                }
            }
        },
    )
}
