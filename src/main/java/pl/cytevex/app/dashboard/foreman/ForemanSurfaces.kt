/*
 * Compose building blocks for a foreman dashboard: a rounded card container tinted by an accent
 * colour, a full-width action row, and two panels that read ForemanDashboardUiState to show crew
 * progress and the first few crew tasks. Both panels wrap their content in ForemanSurface and end
 * with ForemanPanelAction, passing one onClick callback down to every clickable element.
 * Percentages from state are divided by 100 before reaching the progress indicators, and task
 * values held in minor units are divided by 100 before formatting.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.cytevex.app.tasks.TaskQuantityProgress
import pl.cytevex.app.tasks.taskMoney

// Dark surface with an accent-tinted gradient background and gradient border.
internal val ForemanGold = Color(0xFFE6B34D)
/**
 * Secondary text colour used for subtitles, counts and project names in both panels, while
 * ForemanGold is the default accent and action colour.
 */
internal val ForemanMuted = Color(0xFFB7C2CF)

@Composable
internal fun ForemanSurface(
    modifier: Modifier = Modifier,
    accent: Color = ForemanGold,
    onClick: (() -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(12.dp),
    content: @Composable ColumnScope.() -> Unit
) {
    val shape = RoundedCornerShape(12.dp)
    // Modifier order matters: shadow comes before clip so the shadow is not clipped away, the
    // opaque dark fill sits under the translucent gradient, and clickable comes before padding so
    // the touch area and ripple cover the whole card. When onClick is null no clickable is added,
    // so the card takes no taps.
    Column(
        modifier = modifier
            .shadow(7.dp, shape, ambientColor = accent.copy(alpha = 0.15f), spotColor = accent.copy(alpha = 0.16f))
            .clip(shape)
            .background(Color(0xFF080F19), shape)
            .background(
                brush = Brush.linearGradient(
                    listOf(accent.copy(alpha = 0.13f), Color.Transparent, accent.copy(alpha = 0.025f))
                ),
                shape = shape
            )
            .border(
                width = 1.dp,
                brush = Brush.linearGradient(
                    listOf(accent.copy(alpha = 0.85f), accent.copy(alpha = 0.28f), accent.copy(alpha = 0.56f))
                ),
                shape = shape
            )
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
        content = content
    )
}

@Composable
internal fun ForemanPanelAction(label: String, onClick: () -> Unit) {
    // The whole row is clickable, and its 44 dp minimum height keeps the tap target usable even
    // with the small 12 sp label.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .heightIn(min = 44.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End
    ) {
        // weight(1f) makes the label take all leftover width, which pushes the 18 dp chevron to
        // the right edge; with no free space left, Arrangement.End has no visible effect.
        Text(label, modifier = Modifier.weight(1f), color = ForemanGold, fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium)
        Icon(Icons.Default.ChevronRight, null, Modifier.size(18.dp), tint = ForemanGold)
    }
}

@Composable
internal fun CrewProgressPanel(state: ForemanDashboardUiState, modifier: Modifier, onClick: () -> Unit) {
    ForemanSurface(modifier = modifier) {
        Text("Postęp prac brygady", fontSize = 15.sp, lineHeight = 19.sp, fontWeight = FontWeight.Medium)
        Text("Bieżący projekt", color = ForemanMuted, fontSize = 11.sp)
        Box(Modifier.fillMaxWidth().padding(vertical = 10.dp), contentAlignment = Alignment.Center) {
            // crewProgress is read as a 0 to 100 percentage. For example, 45 becomes 0.45, drawing
            // just under half the ring.
            CircularProgressIndicator(
                progress = { state.crewProgress / 100f },
                modifier = Modifier.size(84.dp), color = ForemanGold, strokeWidth = 7.dp,
                trackColor = ForemanGold.copy(alpha = 0.12f)
            )
            Text("${state.crewProgress}%", fontSize = 25.sp, fontWeight = FontWeight.SemiBold)
        }
        Text("Godziny brygady dziś: ${state.completedHours} h", color = ForemanMuted, fontSize = 12.sp)
        // Only tasks whose status string equals exactly "COMPLETED" are counted. An empty task
        // list shows "0 / 0".
        val done = state.tasks.count { it.status == "COMPLETED" }
        Text("Zadania ukończone: $done / ${state.tasks.size}", color = ForemanMuted, fontSize = 12.sp)
        Spacer(Modifier.height(2.dp))
        ForemanPanelAction(label = "Szczegóły projektu", onClick = onClick)
    }
}

@Composable
internal fun CrewTasksPanel(state: ForemanDashboardUiState, modifier: Modifier, onClick: () -> Unit) {
    ForemanSurface(modifier = modifier, accent = Color(0xFF62B4ED)) {
        Text("Zadania brygady", fontSize = 15.sp, lineHeight = 19.sp, fontWeight = FontWeight.Medium)
        // With no tasks, only this placeholder and the footer action render, because take(3) on an
        // empty list draws nothing.
        if (state.tasks.isEmpty()) Text("Brak przypisanych zadań", Modifier.padding(vertical = 12.dp), color = ForemanMuted, fontSize = 12.sp)
        // At most the first three tasks are shown. Each row fires the same onClick as the footer
        // and passes no task identity, so a tap cannot tell which task was chosen.
        state.tasks.take(3).forEach { task ->
            Column(
                Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 7.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(task.title, fontSize = 13.sp, lineHeight = 17.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                Text(task.project, color = ForemanMuted, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // valueMinor is divided by 100.0 to turn minor units into a decimal amount before
                // taskMoney formats it with the task's currency. For example, 12550 becomes 125.5.
                Text(
                    "Środki dla pracownika: ${taskMoney(task.valueMinor / 100.0, task.currency)}",
                    color = Color(0xFF67D29A),
                    fontSize = 11.sp
                )
                Row(
                    Modifier,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // task.progress is a percentage, scaled to 0..1 like the crew indicator.
                    LinearProgressIndicator(
                        progress = { task.progress / 100f },
                        modifier = Modifier.weight(1f).height(5.dp), color = Color(0xFF62B4ED),
                        trackColor = ForemanGold.copy(alpha = 0.12f)
                    )
                    Text("${task.progress}%", color = ForemanGold, fontSize = 12.sp)
                }
                // Quantity progress is shown under the percentage bar for every listed task, using
                // the task's own quantity items and percentage.
                TaskQuantityProgress(
                    task.quantityItems,
                    task.quantityProgressPercent,
                    true
                )
            }
        }
        Spacer(Modifier.height(2.dp))
        // The footer reuses the panel's onClick, so it leads to the same place as tapping any task
        // row.
        ForemanPanelAction(label = "Wszystkie zadania", onClick = onClick)
    }
}
