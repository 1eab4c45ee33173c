/*
 * Renders one supply dashboard list, chosen by `kind`: attention, orders, deliveries, or stock for
 * any other value. An optional `filter` key narrows the list, and an optional record `id` narrows
 * it further. Each recomposition reads the latest snapshot from the view model's state flow and
 * shows section errors and a refresh button. Each row becomes a clickable card that passes a route
 * string to `onOpen`. When `id` is set, the same screen acts as a detail view: cards stop
 * navigating and extra lines or links appear below them.
 */
package pl.cytevex.app.dashboard.supply

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.time.LocalDate

@Composable
fun SupplyDashboardListScreen(
    modifier: Modifier,
    kind: String,
    filter: String = "",
    id: String = "",
    vm: SupplyDashboardViewModel,
    onOpen: (String) -> Unit,
) {
    val state by vm.state.collectAsState()
    // Uses the same `supplyZone` as `supplyDate`, so the "today" filter and its label agree on
    // which calendar day it is.
    val today = LocalDate.now(supplyZone)
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The singular kinds "order" and "delivery" share the list titles, and any unrecognised
        // kind falls through to the stock title, as the branch below also does.
        val title = when (kind) { "attention" -> "Najważniejsze dziś"; "deliveries" -> "Dostawy"; "delivery" -> "Dostawy"; "orders", "order" -> "Zamówienia"; else -> "Stany magazynowe" }
        Text(title, style = MaterialTheme.typography.headlineSmall)
        // An unknown filter key is shown as its raw string.
        if (filter.isNotBlank()) Text(
            "Filtr: " + when (filter) { "active" -> "Aktywne zamówienia"; "overdue" -> "Przeterminowane, z brakującą dostawą"; "today" -> "Dostawy dziś · $today"; "transit" -> "W drodze"; "low" -> "Poniżej minimum · produkt–magazyn"; "stock" -> "SKU z dodatnim stanem fizycznym"; "approval" -> "Oczekujące na zatwierdzenie"; else -> filter },
        )
        // Disabled while a load is running, so this button cannot start a second refresh on top of
        // the first.
        OutlinedButton(vm::refresh, enabled = !state.loading) { Text("Odśwież") }
        if (state.loading) LinearProgressIndicator(Modifier.fillMaxWidth())
        // Notification errors are left out here, and `distinct` shows a message once even when
        // several sections report the same text.
        state.sectionErrors.filterKeys { it != "notifications" }.values.distinct().forEach { Text(it, color = MaterialTheme.colorScheme.error) }
        when (kind) {
            "attention" -> {
                // Needs no errors in any section, so a failed load never shows the all-clear
                // message.
                if (!state.loading && state.priorities.isEmpty() && state.sectionErrors.isEmpty()) Text("Wszystkie bieżące sprawy są pod kontrolą.")
                state.priorities.forEach { DashboardDetailCard(it.title, "${it.subtitle}\n${it.status} · ${it.detail}") { onOpen(it.route) } }
            }
            "orders", "order" -> {
                // A row must match both the id (when given) and the filter; "approval" always
                // yields an empty list, and the next line prints its explanation in place of the
                // empty-list text.
                val visible = state.orders.filter { (id.isBlank() || it.id == id) && when (filter) { "active" -> it.isOpen; "overdue" -> it.isOverdue; "approval" -> false; else -> true } }
                if (filter == "approval") Text("Udostępniony moduł zamówień nie zawiera statusu oczekiwania na decyzję ani listy uprawnień do zatwierdzania. Nie można wyznaczyć tej listy.")
                else if (!state.loading && visible.isEmpty() && state.sectionErrors["orders"] == null) Text("Brak zamówień w tym widoku.")
                // In detail mode the card click does nothing, since the screen already shows this
                // order.
                visible.forEach { order ->
                    DashboardDetailCard(order.orderNumber, "${order.supplierName}\n${supplyStatus(order.status)}\nTermin: ${order.expectedDeliveryDate ?: "Nie określono"}") { if (id.isBlank()) onOpen("supply/order/${order.id}") }
                    if (id.isNotBlank()) {
                        // Outstanding quantity is clamped at zero: 10 ordered and 12 received
                        // shows 0.0, not -2.0.
                        order.items.forEach { Text("${it.materialName}\nZamówiono: ${it.quantity} ${it.unit} · przyjęto: ${it.receivedQuantity}\nOczekuje: ${(it.quantity - it.receivedQuantity).coerceAtLeast(0.0)} ${it.unit}") }
                        // Deliveries belonging to this order are matched by `orderId` and each
                        // links to its own detail route.
                        state.deliveries.filter { it.orderId == order.id }.forEach { d -> TextButton({ onOpen("supply/delivery/${d.id}") }) { Text("Dostawa ${d.deliveryNumber}") } }
                    }
                }
                // These navigation links appear only in list mode.
                if (id.isBlank()) {
                    TextButton({ onOpen("supply/requirements") }) { Text("Zapotrzebowania materiałowe") }
                    TextButton({ onOpen("supply/orders/manage") }) { Text("Wejdź w szczegóły") }
                    TextButton({ onOpen("supply/supplier-order/new") }) { Text("Dodaj nowe zamówienie") }
                }
            }
            "deliveries", "delivery" -> {
                if (id.isBlank()) TextButton({ onOpen("supply/deliveries/manage") }) { Text("Wejdź w szczegóły") }
                // "today" keeps deliveries that are not cancelled and whose planned date,
                // converted by `supplyDate`, equals today; "transit" matches the IN_TRANSIT status
                // exactly.
                val visible = state.deliveries.filter { (id.isBlank() || it.id == id) && when (filter) { "today" -> !(it.status == "CANCELLED" || supplyDate(it.plannedAt) != today); "transit" -> it.status == "IN_TRANSIT"; else -> true } }
                if (!state.loading && visible.isEmpty() && state.sectionErrors["deliveries"] == null) Text("Brak dostaw w tym widoku.")
                visible.forEach { delivery ->
                    DashboardDetailCard(delivery.deliveryNumber, "${delivery.supplierName}\n${supplyStatus(delivery.status)}\nTermin: ${delivery.plannedAt}") { if (id.isBlank()) onOpen("supply/delivery/${delivery.id}") }
                    if (id.isNotBlank()) {
                        delivery.orderId?.let { TextButton({ onOpen("supply/order/$it") }) { Text("Zamówienie") } }
                        // The receipt link is offered unless the delivery is already received or
                        // cancelled, and it passes the delivery id in the query.
                        if (delivery.status !in setOf("RECEIVED", "CANCELLED")) TextButton({ onOpen("supply/movement?type=RECEIPT&delivery=${delivery.id}") }) { Text("Przyjmij dostawę") }
                    }
                }
            }
            else -> {
                // If `id` matches no stock row, `details` stays the full list and the filter at 92
                // then leaves it empty.
                val selected = state.stock.firstOrNull { it.id == id }
                val details = if (id.isNotBlank() && selected != null) {
                    // All rows with the same material and warehouse are summed into one copy of
                    // the selected row, for example locations holding 5 and 3 give physical 8. The
                    // copy keeps the selected id, so the id filter still keeps it.
                    state.stock.filter { it.materialId == selected.materialId && it.warehouseId == selected.warehouseId }.let { sameWarehouse ->
                        listOf(selected.copy(locationCode = "Wszystkie lokalizacje", physicalQuantity = sameWarehouse.sumOf { it.physicalQuantity }, reservedQuantity = sameWarehouse.sumOf { it.reservedQuantity }, availableQuantity = sameWarehouse.sumOf { it.availableQuantity }))
                    }
                } else state.stock
                // The "low" filter rebuilds from the full stock with `lowSupplyStock`, so it skips
                // the per-warehouse summing above. "stock" keeps only rows with physical quantity
                // above zero.
                val visible = (if (filter == "low") lowSupplyStock(state.stock, state.materials) else details).filter { (id.isBlank() || it.id == id) && (!(filter == "stock") || it.physicalQuantity > 0.0) }
                if (filter == "low") Text("Dostępna ilość w magazynie poniżej minimum materiału. Próg pochodzi z kartoteki materiału.")
                if (!state.loading && visible.isEmpty() && state.sectionErrors["warehouse"] == null) Text("Brak pozycji magazynowych w tym widoku.")
                visible.forEach {
                    // If no material matches, the minimum shows a dash.
                    val material = state.materials.firstOrNull { item -> item.id == it.materialId }
                    DashboardDetailCard("${it.sku} · ${it.materialName}", "${it.warehouseName} / ${it.locationCode}\nFizycznie: ${it.physicalQuantity} ${it.unit}\nDostępne: ${it.availableQuantity} · rezerwacje: ${it.reservedQuantity}\nMinimum materiału: ${material?.minimumStock ?: "—"}\nStatus: ${it.stockStatus}") { if (id.isBlank()) onOpen("supply/stock/${it.id}") }
                }
                // Unlike the other kinds, this link is shown in detail mode too.
                TextButton({ onOpen("supply/warehouse/manage") }) { Text("Wejdź w szczegóły") }
            }
        }
    }
}

@Composable
private fun DashboardDetailCard(title: String, detail: String, onClick: () -> Unit) {
    // The whole card is the click target. `onClick` may be an empty lambda, so the card can stay
    // clickable while doing nothing.
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            Text(detail)
        }
    }
}
