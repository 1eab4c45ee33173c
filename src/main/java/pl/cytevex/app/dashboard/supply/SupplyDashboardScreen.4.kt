package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.material.icons.filled.AssignmentTurnedIn
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.WarningAmber
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val Cyan = Color(0xFF22D3E6)

private val Amber = Color(0xFFF3B45C)

private val Red = Color(0xFFF06464)

@Composable
private fun Metrics(state: SupplyDashboardUiState, onOrders: () -> Unit, open: (String) -> Unit) {
    // Each metric tile opens its list through a route whose filter query matches the count shown
    // on it.
    AdaptiveTiles(listOf(
        Tile(Icons.Default.AssignmentTurnedIn, "Do zatwierdzenia", state.pendingApprovalCount, "Zgodnie z uprawnieniami", Cyan, { open("supply/orders?filter=approval") }),
        Tile(Icons.Default.LocalShipping, "Dostawy dziś", state.todayDeliveryCount, "Na dziś", Cyan, { open("supply/deliveries?filter=today") }),
        Tile(Icons.Default.WarningAmber, "Niski stan", state.lowStockCount, "Poniżej minimum", Amber, { open("supply/warehouse?filter=low") }),
        Tile(Icons.Default.Schedule, "Przeterminowane", state.overdueOrderCount, "Wymaga działań", Red, { open("supply/orders?filter=overdue") })
    )) { tile, modifier ->
        SurfaceCard(modifier.clickable(onClick = tile.action)) {
            // The icon has no content description because the title text below it already labels
            // the tile.
            Icon(tile.icon, null, Modifier.size(20.dp), tile.color)
            Spacer(Modifier.height(8.dp))
            // A null count renders as an en dash rather than zero, so a missing value is not shown
            // as an empty queue.
            Text(tile.value?.toString() ?: "–", style = MaterialTheme.typography.headlineSmall)
            Text(tile.title, style = MaterialTheme.typography.bodyMedium)
            Text(tile.subtitle, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Action tiles carry no count and an empty subtitle because only icon and title are drawn. The
 * fixed 86.dp height keeps tiles in a row equal. The two-line limit matches the single line break
 * in each title.
 */
@Composable
private fun Actions(onNew: () -> Unit, onReceive: () -> Unit, onScan: () -> Unit, onIssue: () -> Unit) = AdaptiveTiles(listOf(Tile(Icons.Default.AddCircleOutline, "Dodaj nowe\nzaopatrzenie", null, "", Cyan, onNew), Tile(Icons.Default.LocalShipping, "Przyjmij\ndostawę", null, "", Cyan, onReceive), Tile(Icons.Default.QrCodeScanner, "Skanuj\nkod QR", null, "", Cyan, onScan), Tile(Icons.Default.Inventory2, "Wydanie\nmateriału", null, "", Cyan, onIssue))) { tile, modifier ->
    SurfaceCard(modifier.fillMaxWidth().height(86.dp).clickable { tile.action() }, horizontal = Alignment.CenterHorizontally) { Icon(tile.icon, null, Modifier.size(20.dp), tile.color); Spacer(Modifier.height(8.dp)); Text(tile.title, style = MaterialTheme.typography.bodyMedium.copy(lineHeight = 18.sp), textAlign = TextAlign.Center, maxLines = 2, overflow = TextOverflow.Ellipsis) }
}
