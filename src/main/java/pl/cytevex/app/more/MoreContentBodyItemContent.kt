/*
 * Renders the hero card of the More screen: a gradient-framed box with a decorative ring, the
 * user's avatar and role texts, four metric tiles, and any loading or error feedback. MoreHeroItem
 * builds a MoreContentBodyItemContent from its arguments and invokes it at once, so each
 * composition of the item creates a fresh holder. All displayed data comes from MoreUiState and
 * the manager and foreman flags. The four MutableState holders are never read here; they are only
 * handed to the click handler objects. The manager flag is tested before foreman everywhere, so
 * manager wins when both are set.
 */
package pl.cytevex.app.more

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountTree
import androidx.compose.material.icons.outlined.Bolt
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Layers
import androidx.compose.material.icons.outlined.PieChart
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.TrackChanges
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material.icons.outlined.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

/**
 * Keeps the card's inputs as fields read by invoke; none is reassigned after construction, so any
 * state change happens outside this class.
 */
private class MoreContentBodyItemContent(
    private val palette: MorePalette,
    private val panel: Color,
    private val purple: Color,
    private val blue: Color,
    private val manager: Boolean,
    private val state: MoreUiState,
    private val onRefresh: () -> Unit,
    private val onNavigate: (String) -> Unit,
    private val foreman: Boolean,
    private val secondary: Color,
    private val explanation: MutableState<String?>,
    private val showProjects: MutableState<Boolean>,
    private val showTeams: MutableState<Boolean>,
    private val showHours: MutableState<Boolean>
) {
    /**
     * Builds the layout from top to bottom: the avatar and profile row, then two rows of two
     * metric tiles chosen by role, then an optional progress bar, the error lines and a refresh
     * button.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The background is applied before the border, both using Shape, so the 1.5 dp
        // purple-to-blue outline is drawn over the three-stop gradient fill.
        Box(
            modifier = Modifier.fillMaxWidth().background(Brush.linearGradient(listOf(palette.heroStart, panel, palette.heroEnd)), Shape).border(1.5.dp, Brush.linearGradient(listOf(purple, blue)), Shape)
        ) { // this: Box
            // Declared before the Column, and Box stacks later children on top, so the ring
            // drawing sits behind the text. It occupies a 130 by 100 dp area in the top-right
            // corner, inset 8 dp.
            Canvas(
                modifier = Modifier.align(Alignment.TopEnd).padding(8.dp).size(width = 130.dp, height = 100.dp),
                onDraw = HeroRingDraw(blue, purple)
            )
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) { // this: Column
                // Places the fixed-size avatar stack on the left and, after a 12 dp gap, the
                // profile text column, which takes the remaining width.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) { // this: Row
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) { // this: Column
                        // Size is set before clickable, so the tappable area matches the 64 dp
                        // avatar; the same foreman and manager flags that pick the texts below are
                        // passed on.
                        WorkerAvatar(
                            avatarBytes = state.avatarBytes,
                            modifier = Modifier.size(64.dp).clickable(
                                onClick = AvatarClick(onNavigate)
                            ),
                            foreman = foreman,
                            manager = manager
                        )
                        // This caption depends only on manager, so a foreman gets the same "DOBRA
                        // ROBOTA" caption as a worker.
                        Text(
                            text = if (manager) "TWOJE PROJEKTY" else "DOBRA ROBOTA",
                            modifier = Modifier.padding(top = 5.dp),
                            color = secondary,
                            fontSize = 8.sp,
                            letterSpacing = 1.sp
                        )
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    // The whole text column is one click target wired to ProfileClick, and
                    // weight(1f) lets it fill the row width left after the avatar and spacer.
                    Column(
                        modifier = Modifier.weight(1f).clickable(onClick = ProfileClick(onNavigate)),
                        verticalArrangement = Arrangement.spacedBy(5.dp)
                    ) { // this: Column
                        // ifBlank treats empty and whitespace-only names alike; for example, a
                        // name of "  " with manager false and foreman true shows "Profil
                        // brygadzisty".
                        val displayName = state.displayName.ifBlank {
                            when {
                                manager -> "Profil kierownika"
                                foreman -> "Profil brygadzisty"
                                else -> "Profil pracownika"
                            }
                        }
                        // Long names wrap to at most two lines and then end in an ellipsis.
                        Text(
                            text = displayName,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 22.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                        // The job title uses the same blank fallback and the same
                        // manager-before-foreman order as the name.
                        Text(
                            text = state.jobTitle.ifBlank {
                                when {
                                    manager -> "Kierownik projektu"
                                    foreman -> "Brygadzista"
                                    else -> "Pracownik"
                                }
                            },
                            color = secondary,
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                        // Builds a pill badge: border first, then the tinted fill, then padding,
                        // so the 9 by 5 dp inset lies inside the circle-shaped outline.
                        Row(
                            modifier = Modifier.border(1.dp, purple.copy(alpha = 0.65f), CircleShape).background(purple.copy(alpha = 0.12f), CircleShape).padding(horizontal = 9.dp, vertical = 5.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) { // this: Row
                            // With a null content description, accessibility services skip the
                            // icon. A manager gets the tree icon and every other role gets the
                            // bolt.
                            Icon(
                                imageVector = if (manager) Icons.Outlined.AccountTree else Icons.Outlined.Bolt,
                                contentDescription = null,
                                modifier = Modifier.size(17.dp),
                                tint = purple
                            )
                            // Unlike the caption under the avatar, this label has three cases, so
                            // a foreman is distinguished from a worker here.
                            Text(
                                text = if (manager) "KIEROWNIK PROJEKTU" else if (foreman) "BRYGADZISTA" else "ZAWSZE POD NAPIĘCIEM",
                                color = palette.highlight,
                                fontSize = 8.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
                // Computed once, before the role branch, although only the manager branch uses it;
                // a null count becomes "Brak danych".
                val issueValue = state.openIssues?.toString() ?: "Brak danych"
                // Each branch emits two rows of two tiles, each with weight(1f), so the tiles
                // split a row evenly with 8 dp between them.
                if (manager) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) { // this: Row
                        // The portfolio value is shown with a % sign appended; for example, 42
                        // becomes "42%", and null shows "Brak danych".
                        Metric(
                            title = "Portfel",
                            value = state.portfolioProgress?.let { "$it%" } ?: "Brak danych",
                            icon = Icons.Outlined.PieChart,
                            color = blue,
                            modifier = Modifier.weight(1f),
                            onClick = PortfolioClick(explanation)
                        )
                        // Uses the same ProjectsClick and showProjects as the worker branch's
                        // "Aktywne projekty" tile, so both roles reach the same projects toggle.
                        Metric(
                            title = "Projekty",
                            value = state.activeProjects?.toString() ?: "Brak danych",
                            icon = Icons.Outlined.Layers,
                            color = Color(0xFF52D56A),
                            modifier = Modifier.weight(1f),
                            onClick = ProjectsClick(showProjects)
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) { // this: Row
                        // The crew count is shown only when managerDashboardAvailable is true;
                        // otherwise the tile shows "Brak danych", even if managerCrews holds
                        // entries.
                        Metric(
                            title = "Zespoły",
                            value = if (state.managerDashboardAvailable) state.managerCrews.size.toString() else "Brak danych",
                            icon = Icons.Outlined.Groups,
                            color = purple,
                            modifier = Modifier.weight(1f),
                            onClick = TeamsClick(showTeams)
                        )
                        // A null count is treated as 0 for colour, so the tile turns red only for
                        // a known positive count. For example, 3 shows "3" in red, while 0 or null
                        // stays blue.
                        Metric(
                            title = "Otwarte usterki",
                            value = issueValue,
                            icon = Icons.Outlined.WarningAmber,
                            color = if (((state.openIssues ?: 0) > 0)) Color(0xFFFF536B) else blue,
                            modifier = Modifier.weight(1f),
                            onClick = IssuesClick(explanation)
                        )
                    }
                } else {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) { // this: Row
                        Metric(
                            title = "Poziom",
                            value = "—",
                            icon = Icons.Outlined.WorkspacePremium,
                            color = purple,
                            modifier = Modifier.weight(1f),
                            onClick = LevelClick(explanation)
                        )
                        // The title switches on foreman. EfficiencyClick is the only handler that
                        // also receives the whole state.
                        Metric(
                            title = if (foreman) "Wynik brygady" else "Skuteczność",
                            value = state.efficiencyPercent?.let { "$it%" } ?: "Brak danych",
                            icon = Icons.Outlined.TrackChanges,
                            color = blue,
                            modifier = Modifier.weight(1f),
                            onClick = EfficiencyClick(
                                state = state,
                                explanation = explanation
                            )
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) { // this: Row
                        // Converts seconds to hours with one decimal under the Polish locale,
                        // which uses a decimal comma. For example, 27000 s / 3600.0 = 7.5, shown
                        // as "7,5 h", and 5400 s gives "1,5 h".
                        Metric(
                            title = "Godziny",
                            value = state.monthlyWorkedSeconds?.let { seconds ->
                                String.format(
                                    Locale.forLanguageTag("pl"),
                                    "%.1f h",
                                    seconds / 3600.0
                                )
                            } ?: "Brak danych",
                            icon = Icons.Outlined.Schedule,
                            color = purple,
                            modifier = Modifier.weight(1f),
                            onClick = HoursClick(
                                showHours = showHours,
                                explanation = explanation
                            )
                        )
                        // Shows the same activeProjects value as the manager's "Projekty" tile,
                        // but in a different green.
                        Metric(
                            title = "Aktywne projekty",
                            value = state.activeProjects?.toString() ?: "Brak danych",
                            icon = Icons.Outlined.Layers,
                            color = Color(0xFF42DE44),
                            modifier = Modifier.weight(1f),
                            onClick = ProjectsClick(showProjects)
                        )
                    }
                }
                // The progress bar is added while loading without hiding anything, so the tiles
                // and errors still render from whatever the state currently holds.
                if (state.loading) {
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(),
                        color = purple
                    )
                }
                // Emits one line per error message, in list order; an empty list emits nothing.
                state.errors.forEach { error ->
                    Text(
                        text = error,
                        color = Color(0xFFEBC076),
                        fontSize = 12.sp
                    )
                }
                // The refresh button appears only when at least one error is present, and tapping
                // it simply calls onRefresh.
                if (state.errors.isNotEmpty()) {
                    TextButton(
                        onClick = onRefresh,
                        content = { Text(text = "Odśwież") }
                    )
                }
            }
        }
    }
}

/**
 * The hero card as the More list's second item.
 */
@Composable
internal fun LazyItemScope.MoreHeroItem(palette: MorePalette, panel: Color, purple: Color, blue: Color, manager: Boolean, state: MoreUiState, onRefresh: () -> Unit, onNavigate: (String) -> Unit, foreman: Boolean, secondary: Color, explanation: MutableState<String?>, showProjects: MutableState<Boolean>, showTeams: MutableState<Boolean>, showHours: MutableState<Boolean>) =
    MoreContentBodyItemContent(palette, panel, purple, blue, manager, state, onRefresh, onNavigate, foreman, secondary, explanation, showProjects, showTeams, showHours)(this)
