/*
 * Renders the app's bottom tab bar and decides which tab a route belongs to. selectedPrimaryRoute
 * folds nested routes into one of seven primary tabs. The composable reorders and renames those
 * tabs by role. It then looks up each tab's icon, label and color by the tab's position in
 * primaryRoutes and compares the tab with the current route to choose the highlight. Taps reach
 * onNavigate only through shouldNavigatePrimary.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Assignment
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.Dashboard
import androidx.compose.material.icons.outlined.FactCheck
import androidx.compose.material.icons.outlined.FolderOpen
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The icon, label and color lists inside the bar are indexed by position here, so all four must
 * keep the same order.
 */
val primaryRoutes = listOf("dashboard", "projects", "approvals", "tasks", "finance", "chat", "more")

// Maps a nested route to the primary tab it belongs to.
fun selectedPrimaryRoute(route: String?): String? = when {
    // Null means no tab is highlighted. An unmatched route such as "settings" falls through to
    // "more".
    route == null -> null
    route in primaryRoutes -> route
    route.startsWith("project-chat/") || route.startsWith("conversation/") -> "chat"
    // The bare "report" prefix also catches routes like "reports" or "report-list".
    route.startsWith("project-report/") || route.startsWith("defect-report/") || route.startsWith("report") || route.startsWith("reward/") -> "approvals"
    route.startsWith("project/") || route.startsWith("project-files/") -> "projects"
    route.startsWith("task/") -> "tasks"
    else -> "more"
}

/**
 * Compares against the raw route, not the tab. On "task/5", tapping tasks still navigates, while
 * on "tasks" the tap does nothing.
 */
fun shouldNavigatePrimary(route: String?, destination: String): Boolean = route != destination

@Composable
fun PidgeyBottomNavigation(route: String?, onNavigate: (String) -> Unit) = PidgeyBottomNavigation(route, false, false, onNavigate)

@Composable
fun PidgeyBottomNavigation(route: String?, foreman: Boolean = false, projectManager: Boolean = false, onNavigate: (String) -> Unit) {
    // Managers get tasks second and projects fourth, which puts projects in the middle slot.
    val baseRoutes = if (projectManager) listOf("dashboard", "tasks", "approvals", "projects", "finance", "chat", "more") else primaryRoutes
    // Foremen see their crew instead of the chat tab.
    val visibleRoutes = baseRoutes.map { if (foreman && it == "chat") "crews" else it }
    // Index 5 serves both chat and crews, so its icon and label switch on the foreman flag.
    val icons = listOf(Icons.Outlined.Home, Icons.Outlined.FolderOpen, Icons.AutoMirrored.Outlined.Assignment, Icons.Outlined.FactCheck, Icons.Outlined.AccountBalanceWallet, if (foreman) Icons.Outlined.Groups else Icons.Outlined.ChatBubbleOutline, Icons.Outlined.Dashboard)
    val labels = listOf("Start", "Projekty", "Raporty", "Zadania", "Finanse", if (foreman) "Brygada" else "Czat", "Więcej")
    val colors = listOf(Color(0xFFA48EFF), Color(0xFF5CC8FF), Color(0xFFC6A7FF), Color(0xFFFF9F43), Color(0xFF54DFA0), Color(0xFF45E5DF), Color(0xFFC77DFF))
    // navigationBarsPadding keeps the tabs above the system navigation bar while the gradient
    // still fills behind it.
    Box(Modifier.fillMaxWidth().background(Brush.verticalGradient(listOf(Color(0xFF101625), Color(0xFF050812)))).navigationBarsPadding(), contentAlignment = Alignment.TopStart) {
        Box(Modifier.fillMaxWidth().height(1.dp).background(Brush.horizontalGradient(listOf(Color.Transparent, Color(0xFF4E8EFF).copy(alpha=.4f), Color(0xFF914BFF).copy(alpha=.4f), Color.Transparent))))
        Row(Modifier.fillMaxWidth().padding(horizontal = 3.dp, vertical = 5.dp), Arrangement.Start, Alignment.CenterVertically) {
            visibleRoutes.forEach { item ->
                val idx = primaryRoutes.indexOf(if (item == "crews") "chat" else item)
                // The explicit crews check is needed because selectedPrimaryRoute("crews") returns
                // "more", which would highlight the last tab instead.
                val selected = if (foreman && route == "crews") item == "crews" else selectedPrimaryRoute(route) == item
                // The center tab is fourth of seven in both orders. Its weight of 1.08 gives it
                // about 15.3% of the row, against about 14.1% for each other tab.
                val center = item == if (projectManager) "projects" else "tasks"
                val color = colors[idx]
                // clip precedes clickable so the ripple stays inside the rounded corners. The
                // selected semantics and Role.Tab let accessibility services announce the selected
                // tab.
                Column(
                    Modifier.weight(if (center) 1.08f else 1f).semantics { this.selected = selected }.clip(RoundedCornerShape(13.dp))
                        .clickable(role = Role.Tab) { if (shouldNavigatePrimary(route, item)) onNavigate(item) }
                        .heightIn(min = 64.dp)
                        .padding(top = 4.dp, bottom = 3.dp),
                    Arrangement.Top, Alignment.CenterHorizontally
                ) {
                    Box(Modifier.size(44.dp).offset(y = if (center) (-2).dp else 0.dp), contentAlignment = Alignment.Center) {
                        val shape = if (center) RoundedCornerShape(8.dp) else RoundedCornerShape(11.dp)
                        // A 32dp square turned 45 degrees becomes a diamond about 45dp across,
                        // roughly its 44dp box. Passing the shape to graphicsLayer makes the
                        // selection shadow follow the outline.
                        Box(Modifier.size(if (center) 32.dp else 33.dp).graphicsLayer { rotationZ = if (center) 45f else 0f; shadowElevation=if (selected) 5.dp.toPx() else 0f; this.shape=shape }.background(Brush.linearGradient(listOf(color.copy(alpha=if (selected) .25f else .09f), Color(0xFF101522))), shape).border(if (selected) 1.5.dp else 1.dp, color.copy(alpha=if (selected) .95f else .45f), shape))
                        // The icon sits outside the rotated box so it stays upright. The label
                        // below names the tab, so the icon has no description.
                        Icon(icons[idx], null, Modifier.size(if (center) 23.dp else 20.dp), tint=color)
                    }
                    val label = labels[idx]
                    Text(label, color=if (selected || center) color else color.copy(alpha=.85f), fontSize=9.sp, fontWeight=if (selected || center) FontWeight.Bold else FontWeight.Medium, lineHeight=11.sp, maxLines = 1)
                    Spacer(Modifier.height(3.dp))
                    // The indicator is transparent rather than omitted, so tabs keep equal height
                    // when the selection changes.
                    Box(Modifier.size(15.dp, 2.dp).background(if (selected) color else Color.Transparent, CircleShape))
                }
            }
        }
    }
}
