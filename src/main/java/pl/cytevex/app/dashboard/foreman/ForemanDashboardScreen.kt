/*
 * Drives the foreman's start screen from ForemanDashboardViewModel. While the screen is resumed,
 * the view model's observeUpdates runs, and it is cancelled when the screen drops below resumed.
 * The report list, its loading flag and its error are pushed into the view model whenever any of
 * them changes. Every link goes through open, which wraps a route for onNavigate. The efficiency
 * dialog is local state, opened from the KPI cards and closed through HideEfficiencyAction.
 */
package pl.cytevex.app.dashboard.foreman

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import pl.cytevex.app.core.design.PidgeyColors
import pl.cytevex.app.data.NotificationItem
import pl.cytevex.app.data.WorkReport

/**
 * The foreman's start screen. Polls the dashboard while resumed, takes the reports waiting for
 * review from the app's report list, and hands every link to onNavigate as a route.
 */
@Composable
fun ForemanDashboardScreen(
    modifier: Modifier,
    viewModel: ForemanDashboardViewModel,
    reports: List<WorkReport>,
    reportsLoading: Boolean,
    reportsError: String?,
    notifications: List<NotificationItem>,
    onNavigate: (String) -> Unit,
) {
    val uiState = viewModel.state.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current
    // repeatOnLifecycle starts observeUpdates each time the lifecycle reaches RESUMED and cancels
    // it when the lifecycle falls below that state; the effect restarts if viewModel or the owner
    // changes.
    LaunchedEffect(viewModel, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { viewModel.observeUpdates() }
    }
    // Runs again whenever reports, reportsLoading or reportsError differs by equality from the
    // previous composition.
    LaunchedEffect(reports, reportsLoading, reportsError) { viewModel.updateReports(reports, reportsLoading, reportsError) }
    val showEfficiencyDialog = remember { mutableStateOf(false) }
    // Only the first unread notification feeds the mention card; when none is unread, the card is
    // left out.
    val mention = notifications.firstOrNull { !it.read }
    // Turns a route into a click handler, so open("chat") calls onNavigate("chat") when tapped.
    val open: (String) -> () -> Unit = { route -> { onNavigate(route) } }
    LazyColumn(
        modifier.background(PidgeyColors.background),
        contentPadding = PaddingValues(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            // The pulse runs from 0 to 1 over 1200 ms and back, without end; it is read inside
            // this item, so its per-frame changes recompose only this item.
            val pulse by rememberInfiniteTransition(label = "pulse").animateFloat(0f, 1f, infiniteRepeatable(tween(1200), RepeatMode.Reverse), label = "pulse")
            ForemanHeaderItem(pulse, uiState, open("more"), open("notifications"), open("profile"))
        }
        item {
            val state = uiState.value
            // The bar shows only while loading with no foreman name yet, so later refreshes keep
            // the content on screen without a bar.
            if (state.loading && state.foremanName.isBlank()) LinearProgressIndicator(Modifier.fillMaxWidth().padding(horizontal = 12.dp), color = ForemanGold)
            state.errorMessage?.let { message ->
                Row(Modifier.padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(message, Modifier.weight(1f), color = PidgeyColors.amber, fontSize = 12.sp)
                    TextButton(onClick = viewModel::refresh) { Text("Ponów") }
                }
            }
        }
        item {
            BoxWithConstraints(Modifier.padding(horizontal = 12.dp)) {
                // The width is divided by the font scale: 360 dp at a font scale of 1.2 counts as
                // 300 dp, which is below 340, so the cards become compact.
                val compactCards = maxWidth / LocalDensity.current.fontScale < 340.dp
                val card = foremanKpiCardContent(uiState.value, open("crews"), compactCards, open("projects"), { showEfficiencyDialog.value = true }, open("finance"))
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Cards 0 and 1 fill the first row and cards 2 and 3 the second, each taking
                    // half of its row.
                    listOf(0, 2).forEach { first ->
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            card(first, Modifier.weight(1f))
                            card(first + 1, Modifier.weight(1f))
                        }
                    }
                }
            }
        }
        item { ForemanWeeklySummary(uiState.value, open("work-history"), open("finance")) }
        item(content = foremanQuickActionsItem(uiState, open("task-management/new"), open("approvals"), open("chat"), open("projects"), open("crews"), open("notifications")))
        item(content = foremanResponsivePairItem(uiState, showEfficiencyDialog, open("projects")))
        item { CrewSection(uiState, open("crews"), open("task-management")) }
        // Report links carry the report id in the route, as report/<id>.
        item { ApprovalsSection(uiState, open("approvals"), { id -> onNavigate("report/$id") }, open("chat")) }
        if (mention != null) item { MentionItem(mention.body, open("notifications")) }
    }
    if (showEfficiencyDialog.value) CrewEfficiencyDialog(uiState.value.members, HideEfficiencyAction(showEfficiencyDialog))
}
