package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pl.cytevex.app.worktime.RolePersonalSummary
import pl.cytevex.app.worktime.RoleTimeTrackingViewModel

/**
 * Bundles every navigation callback so the screen body can be called like a composable. Reading
 * state.value inside invoke makes it recompose when the UI state changes.
 */
internal class SupplyDashboardScreenContent(
    private val scroll: ScrollState,
    private val timeTrackingViewModel: RoleTimeTrackingViewModel,
    private val onProjects: () -> Unit,
    private val onFinance: () -> Unit,
    private val onWorkHistory: () -> Unit,
    private val onOrders: () -> Unit,
    private val onOpen: (String) -> Unit,
    private val onNewOrder: () -> Unit,
    private val onReceiveDelivery: () -> Unit,
    private val onScanCode: () -> Unit,
    private val onIssueMaterial: () -> Unit,
    private val viewModel: SupplyDashboardViewModel,
    private val state: State<SupplyDashboardUiState>
) {
    @Composable
    operator fun invoke(pullToRefreshBox: BoxScope) {
        // The whole dashboard scrolls as one column on the caller's ScrollState, so the scroll
        // position lasts as long as the caller keeps that state.
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(scroll)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Hero(state.value.firstName)
            RolePersonalSummary(
                timeTrackingViewModel,
                onProjects = onProjects,
                onFinance = onFinance,
                onHistory = onWorkHistory
            )
            state.value.updatedAt?.let {
                // Date and minutes of the ISO timestamp, with the 'T' separator shown as a space
                Text(
                    "Ostatni pełny odczyt: ${it.take(16).replace('T', ' ')}",
                    color = Muted,
                    fontSize = 12.sp
                )
            }
            // A general error and a notifications error can show at the same time. Each retry
            // reloads the whole dashboard, not only the failed section.
            state.value.error?.let { ErrorPanel(it, viewModel::load) }
            state.value.sectionErrors["notifications"]?.let {
                ErrorPanel("Powiadomienia: $it", viewModel::load)
            }
            Metrics(state.value, onOrders, onOpen)
            Actions(onNewOrder, onReceiveDelivery, onScanCode, onIssueMaterial)
            Today(state.value, onOpen, viewModel::load)
            Flow(state.value, onOpen, viewModel::load)
            Warehouse(state.value, onOpen, viewModel::load)
            Banner()
            // Disabled while loading, so this button cannot start a second reload while one is
            // still running.
            TextButton(
                onClick = viewModel::load,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                enabled = !state.value.loading
            ) {
                ReloadButtonContent(state)
            }
            // Leaves space below the reload button at the end of the scroll.
            Spacer(Modifier.height(12.dp))
        }
    }
}
