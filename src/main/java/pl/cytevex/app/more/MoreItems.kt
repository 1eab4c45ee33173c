/*
 * The More menu's building blocks. Module draws one tappable row, MoreHeader draws the title and
 * notifications bell, and a set of one-line wrappers each build a menu item and render it. The
 * wrappers use a LazyItemScope receiver, so they can only be called inside an item of a lazy list.
 * The routes are passed in as onNavigate, and only LogoutRow and ManagerTeamsRow receive a dialog
 * holder instead of (or as well as) navigation. Some items render through Render() and others
 * through invoke(); each wrapper calls the one its item type provides.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One row of the More menu: icon, title, subtitle and a chevron; the whole row is the tap target.
 */
@Composable
internal fun Module(title: String, subtitle: String, icon: ImageVector, onClick: () -> Unit) {
    // Every row builds its own palette instance.
    val palette = MorePalette()
    val shape = RoundedCornerShape(16.dp)
    // The clip comes before the background and clickable, so the ripple keeps the 16 dp corners.
    // Padding comes after clickable, so the whole padded row is the tap target.
    Row(
        Modifier.fillMaxWidth().clip(shape).background(palette.panel).border(1.dp, palette.edge, shape).clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed 40 dp tile with the primary colour at 0.14 alpha keeps icons of any shape
        // aligned from row to row.
        Box(Modifier.size(40.dp).background(palette.primary.copy(alpha = 0.14f), RoundedCornerShape(12.dp)), contentAlignment = Alignment.Center) {
            Icon(icon, null, Modifier.size(22.dp), tint = palette.highlight)
        }
        // With weight 1 the text takes the remaining width, so a long title wraps instead of
        // pushing the chevron off the row.
        Column(Modifier.weight(1f)) {
            Text(title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Text(subtitle, color = palette.muted, fontSize = 12.sp)
        }
        // The auto-mirrored arrow flips in right-to-left layouts. It has no description because
        // the whole row is the target.
        Icon(Icons.AutoMirrored.Outlined.KeyboardArrowRight, null, tint = palette.chevron)
    }
}

/**
 * The list's heading with the notifications bell; a dot on the bell marks unread notifications.
 */
@Composable
internal fun LazyItemScope.MoreHeader(manager: Boolean, secondary: Color, onNavigate: (String) -> Unit, purple: Color, unread: Boolean) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text("Więcej", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold)
            // The subtitle depends only on the manager flag; foremen and workers share the second
            // text.
            Text(if (manager) "Projekty, zespoły i konto" else "Twoje konto, skróty i ustawienia", color = secondary, fontSize = 13.sp)
        }
        // The bell always opens "notifications", whether or not there are unread ones.
        IconButton(onClick = { onNavigate("notifications") }) {
            // When unread is false the badge lambda draws nothing, so no dot appears.
            BadgedBox(badge = { if (unread) Badge(containerColor = purple) }) {
                // Screen readers hear "Nowe powiadomienia" only when there are unread
                // notifications.
                Icon(Icons.Outlined.Notifications, if (unread) "Nowe powiadomienia" else "Powiadomienia", tint = purple)
            }
        }
    }
}

// The rows of MoreLazyContent, in its order: the project manager's, the worker's, the reports row,
// the foreman's and the logout button.
@Composable internal fun LazyItemScope.ManagerProjectsRow(onNavigate: (String) -> Unit) = with(ProjectsItem(onNavigate)) { Render() }
/**
 * Tasks, approvals and teams rows receive MoreUiState, so their content follows the loaded data;
 * projects and finance rows only navigate.
 */
@Composable internal fun LazyItemScope.ManagerProjectTasksRow(state: MoreUiState, onNavigate: (String) -> Unit) = with(ProjectTasksItem(state, onNavigate)) { Render() }
@Composable internal fun LazyItemScope.ManagerApprovalsRow(state: MoreUiState, onNavigate: (String) -> Unit) = with(ApprovalsItem(state, onNavigate)) { Render() }
/**
 * The teams row gets the showTeams holder instead of onNavigate, so its tap opens the teams dialog
 * in MoreContent rather than a new screen.
 */
@Composable internal fun LazyItemScope.ManagerTeamsRow(state: MoreUiState, showTeams: MutableState<Boolean>) = with(TeamsItem(state, showTeams)) { Render() }
@Composable internal fun LazyItemScope.ManagerFinanceRow(onNavigate: (String) -> Unit) = with(FinanceItem(onNavigate)) { Render() }
/**
 * Worker rows render through invoke() on their item, while the manager rows above use Render().
 */
@Composable internal fun LazyItemScope.WorkerMaterialsRequestRow(onNavigate: (String) -> Unit) = with(MaterialsRequestItem(onNavigate)) { invoke() }
/**
 * The worker and foreman ranking rows build the same RankingItem, so they behave the same; the
 * alerts rows also share AlertsItem.
 */
@Composable internal fun LazyItemScope.WorkerRankingRow(onNavigate: (String) -> Unit) = with(RankingItem(onNavigate)) { invoke() }
@Composable internal fun LazyItemScope.WorkerAlertsRow(onNavigate: (String) -> Unit) = with(AlertsItem(onNavigate)) { invoke() }
/**
 * This single reports row serves both roles, and its foreman flag is passed on to ReportsItem.
 */
@Composable internal fun LazyItemScope.ReportsRow(foreman: Boolean, onNavigate: (String) -> Unit) = with(ReportsItem(foreman, onNavigate)) { invoke() }
@Composable internal fun LazyItemScope.ForemanCrewRow(onNavigate: (String) -> Unit) = with(CrewItem(onNavigate)) { invoke() }
@Composable internal fun LazyItemScope.ForemanTasksRow(onNavigate: (String) -> Unit) = with(TasksItem(onNavigate)) { invoke() }
@Composable internal fun LazyItemScope.ForemanRankingRow(onNavigate: (String) -> Unit) = with(RankingItem(onNavigate)) { invoke() }
@Composable internal fun LazyItemScope.ForemanAlertsRow(onNavigate: (String) -> Unit) = with(AlertsItem(onNavigate)) { invoke() }
@Composable internal fun LazyItemScope.ForemanChatRow(onNavigate: (String) -> Unit) = with(ChatItem(onNavigate)) { invoke() }
/**
 * The logout row receives the holder that the logout dialog in MoreContent reads, and never
 * receives onLogout itself.
 */
@Composable internal fun LazyItemScope.LogoutRow(purple: Color, logoutState: MutableState<Boolean>) = with(LogoutButton(purple, logoutState)) { Render() }

/** "Dokumenty projektów" opens the projects, where a project's files are chosen. */
internal fun MoreDocumentsClick(onNavigate: (String) -> Unit) = OpenProjectsShortcutAction(onNavigate)
