package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.Warehouse
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SupplyDashboardScreen(
    onOpenApiSettings: () -> Unit,
    openWarehouseList: () -> Unit,
    openPurchaseOrders: () -> Unit,
    openPurchaseOrder: (String) -> Unit,
    viewModel: SupplyDashboardViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so load runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.load() }
    Box(Modifier.fillMaxSize().background(Navy)) {
        PullToRefreshBox(
            isRefreshing = state.refreshing,
            onRefresh = { viewModel.load(isRefresh = true) },
            modifier = Modifier.fillMaxSize()
        ) {
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                item { Header(onOpenApiSettings) }
                when {
                    // The skeleton shows only before any content has arrived; a later reload keeps
                    // the loaded sections on screen while it runs.
                    state.loading && !state.hasAnyContent && state.error == null -> item { InitialSkeleton() }
                    // Any screen-wide error replaces every section, even ones already loaded. The
                    // !! is needed because a delegated property cannot be smart-cast.
                    state.error != null -> item { ErrorPanel(state.error!!, viewModel::load) }
                    else -> {
                        // Warehouse passes a section key to open, but openWarehouseList takes
                        // none, so the lambda drops it.
                        item { Warehouse(state, { openWarehouseList() }, viewModel::load) }
                        item { PurchaseOrders(state, openPurchaseOrders, openPurchaseOrder, viewModel::load) }
                    }
                }
            }
        }
    }
}

@Composable
internal fun Warehouse(state: SupplyDashboardUiState, open: (String) -> Unit, retry: () -> Unit) {
    SurfaceCard {
        SectionTitle(Icons.Default.Inventory2, "Stany magazynowe")
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // The placeholder shows only while loading with no count; a null count after
                // loading shows a dash instead.
                if (state.loading && state.stockSkuCount == null) Skeleton() else Text(state.stockSkuCount?.toString() ?: "—", fontSize = 36.sp, fontWeight = FontWeight.Bold)
                Text("SKU na stanie", color = Muted, fontSize = 15.sp)
            }
            Icon(Icons.Default.Warehouse, contentDescription = null, Modifier.size(70.dp), tint = Cyan.copy(alpha = .5f))
        }
        Text("Unikalne SKU z dodatnim stanem fizycznym w dostępnych magazynach.", color = Muted, fontSize = 12.sp, lineHeight = 17.sp)
        // An error for this section stays inside its card, so the other sections still render.
        state.sectionErrors["warehouse"]?.let { ErrorPanel(it, retry) }
        OutlinedButton(onClick = { open("warehouse") }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), border = BorderStroke(1.dp, Cyan)) { Text("Zobacz magazyny", color = Cyan, fontWeight = FontWeight.Bold) }
    }
}

private val Navy = Color(0xFF071020)

val Muted = Color(0xFFA8BFCE)

val Cyan = Color(0xFF22D3E6)
