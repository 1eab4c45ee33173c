package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import pl.cytevex.app.worktime.RoleTimeTrackingViewModel

private val Bg = Color(0xFF041019)
private val Panel = Color(0xFF08222E)
private val Cyan = Color(0xFF22D3E6)
private val Light = Color(0xFF67E8F2)
private val Muted = Color(0xFFA8BFCE)
private val Amber = Color(0xFFF3B45C)
private val Red = Color(0xFFF06464)

/**
 * SUPPLY dashboard: header with notifications and profile, and pull-to-refresh content below it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SupplyDashboardScreen(
    modifier: Modifier = Modifier,
    viewModel: SupplyDashboardViewModel,
    timeTrackingViewModel: RoleTimeTrackingViewModel,
    onProjects: () -> Unit,
    onFinance: () -> Unit,
    onWorkHistory: () -> Unit,
    onMenu: () -> Unit,
    onNotifications: () -> Unit,
    onProfile: () -> Unit,
    onOrders: () -> Unit,
    onDeliveries: () -> Unit,
    onWarehouse: () -> Unit,
    onNewOrder: () -> Unit,
    onReceiveDelivery: () -> Unit,
    onIssueMaterial: () -> Unit,
    onScanCode: () -> Unit,
    onOpen: (String) -> Unit,
) {
    val state by viewModel.state.collectAsState()
    // The scroll state is created outside the refresh box so the position survives recomposition
    // of the content.
    val scroll = rememberScrollState()

    // Ponowne pobranie danych przy każdym wznowieniu ekranu (ON_RESUME).
    val lifecycle = androidx.lifecycle.compose.LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle and viewModel, so a new owner or view model drops the old observer and
    // registers a fresh one. A screen composed while already resumed also refreshes, because
    // addObserver replays events up to the current state.
    androidx.compose.runtime.DisposableEffect(lifecycle, viewModel) {
        val observer = androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) viewModel.refresh()
        }
        lifecycle.addObserver(observer)
        // Removing the observer on dispose stops a left screen from still calling refresh on later
        // resumes.
        onDispose { lifecycle.removeObserver(observer) }
    }

    // Children that don't set their own color inherit this light tint over the dark background.
    CompositionLocalProvider(LocalContentColor provides Color(0xFFEEF6FC)) {
        Column(
            modifier = modifier.fillMaxSize().background(Bg),
        ) {
            // The header sits outside PullToRefreshBox, so it stays fixed while the box below,
            // weighted to 1f, takes the remaining height.
            Header(
                unreadCount = state.unreadCount,
                onMenu = onMenu,
                onNotifications = onNotifications,
                onProfile = onProfile,
            )
            // Pull-to-refresh dashboardu Supply.
            androidx.compose.material3.pulltorefresh.PullToRefreshBox(
                isRefreshing = state.loading,
                onRefresh = { viewModel.refresh() },
                modifier = Modifier.weight(1f),
            ) {
                SupplyDashboardPullContent(
                    scroll = scroll,
                    timeTrackingViewModel = timeTrackingViewModel,
                    onProjects = onProjects,
                    onFinance = onFinance,
                    onWorkHistory = onWorkHistory,
                    onOrders = onOrders,
                    onOpen = onOpen,
                    onNewOrder = onNewOrder,
                    onReceiveDelivery = onReceiveDelivery,
                    onScanCode = onScanCode,
                    onIssueMaterial = onIssueMaterial,
                    viewModel = viewModel,
                    state = state,
                )
            }
        }
    }
}
