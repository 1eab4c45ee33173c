/*
 * Refreshes the supply dashboard in one pass. It starts nine loads at once in the caller's scope,
 * and they all write failures into the shared errors map keyed by section. It waits for every
 * load, then merges the fresh results with the previous state. From the merged lists it builds a
 * priority list of overdue orders, projected low stock and today's deliveries. It then writes one
 * new state value.
 */
package pl.cytevex.app.dashboard.supply

import java.time.LocalDate
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.refreshDashboard(
    viewModel: SupplyDashboardViewModel,
    errors: MutableMap<String, String>,
) {
    // All nine loads are started before the first await, so they run at the same time; awaiting in
    // a fixed order below does not make them run one after another.
    val me = async { viewModel.profileJob(errors) }
    val requirements = async { viewModel.requirementsJob(errors) }
    val dashboard = async { viewModel.fetch(errors, "dashboard") { viewModel.api.supplyDashboard() } }
    val orders = async { viewModel.ordersJob(errors) }
    val deliveries = async { viewModel.fetch(errors, "deliveries") { viewModel.api.supplyDeliveries() } }
    val stock = async { viewModel.stockJob(errors) }
    val materials = async { viewModel.materialsJob(errors) }
    val notifications = async { viewModel.notificationsJob(errors) }
    val issues = async { viewModel.movementsJob(errors) }
    val profile = me.await()
    val requirementsResult = requirements.await()
    val dashboardResult = dashboard.await()
    val ordersResult = orders.await()
    val deliveriesResult = deliveries.await()
    val stockResult = stock.await()
    val materialsResult = materials.await()
    val notificationsResult = notifications.await()
    val issuesResult = issues.await()
    // State is read only after every await, so the copy starts from the value current when all
    // loads have finished.
    val currentState = viewModel._state.value
    // Requests that failed fall back to the previously loaded lists.
    val resolvedOrders = ordersResult ?: currentState.orders
    val resolvedDeliveries = deliveriesResult ?: currentState.deliveries
    val resolvedStock = stockResult ?: currentState.stock
    val resolvedMaterials = materialsResult ?: currentState.materials
    // Deliveries and issues count as today only when supplyDate of their timestamp equals this
    // date in supplyZone.
    val today = LocalDate.now(supplyZone)
    // Built from the resolved lists, so it can use stale stock or materials; lowStockCount below
    // takes its size only when both loads succeeded.
    val projectedLowStock = lowSupplyStock(resolvedStock, resolvedMaterials)
    // Priorities come in three blocks: overdue orders, oldest expected date first; then low stock,
    // smallest available quantity first; then today's deliveries by plannedAt. Orders with a null
    // expected date sort first and show an empty date.
    val priorities = buildList {
        resolvedOrders
            .filter { order -> order.isOverdue }
            .sortedBy { order -> order.expectedDeliveryDate }
            .forEach { order ->
                add(SupplyPriority(order.id, "Przeterminowane zamówienie", "${order.orderNumber} · ${order.supplierName}", "Spóźnione", order.expectedDeliveryDate ?: "", "OVERDUE", "supply/order/${order.id}"))
            }
        projectedLowStock
            .sortedBy { item -> item.availableQuantity }
            .forEach { item ->
                add(SupplyPriority(item.id, "Niski stan magazynowy", "${item.materialName} · ${item.warehouseName}", "Poniżej minimum", "${item.availableQuantity} ${item.unit}", "LOW_STOCK", "supply/stock/${item.id}"))
            }
        // plannedAt is sorted as text, and its first 16 characters, with T replaced by a space,
        // are shown as the date and time to the minute.
        resolvedDeliveries
            .filter { delivery -> delivery.status != "CANCELLED" && supplyDate(delivery.plannedAt) == today }
            .sortedBy { delivery -> delivery.plannedAt }
            .forEach { delivery ->
                add(SupplyPriority(delivery.id, "Dostawa ${delivery.deliveryNumber}", delivery.supplierName, supplyStatus(delivery.status), delivery.plannedAt.take(16).replace('T', ' '), "DELIVERY", "supply/delivery/${delivery.id}"))
            }
    }

    // Each counter falls back on its own when its source is null, and updatedAt moves only when no
    // request recorded an error. Only the dashboard failure becomes error; every failure goes to
    // sectionErrors. firstName keeps the first word of the trimmed name, or empty when there
    // is none.
    viewModel._state.value = currentState.copy(
        loading = false,
        data = dashboardResult ?: currentState.data,
        error = errors["dashboard"],
        firstName = (profile?.displayName ?: (dashboardResult ?: currentState.data)?.coordinatorName).orEmpty().trim().substringBefore(' '),
        unreadCount = notificationsResult?.count { notification -> notification.readAt == null } ?: currentState.unreadCount,
        priorities = priorities,
        stockSkuCount = stockResult?.filter { item -> item.physicalQuantity > 0.0 }?.map { item -> item.sku }?.distinct()?.size ?: currentState.stockSkuCount,
        todayDeliveryCount = deliveriesResult?.count { delivery -> delivery.status != "CANCELLED" && supplyDate(delivery.plannedAt) == today } ?: currentState.todayDeliveryCount,
        lowStockCount = if (stockResult != null && materialsResult != null) projectedLowStock.size else currentState.lowStockCount,
        overdueOrderCount = ordersResult?.count { order -> order.isOverdue } ?: currentState.overdueOrderCount,
        requestedCount = requirementsResult?.count { requirement -> requirement.status !in setOf("FULFILLED", "ISSUED", "CANCELLED", "REJECTED", "CLOSED") } ?: currentState.requestedCount,
        orderedCount = ordersResult?.count { order -> order.isOpen } ?: currentState.orderedCount,
        inTransitCount = deliveriesResult?.count { delivery -> delivery.status == "IN_TRANSIT" } ?: currentState.inTransitCount,
        issuedTodayCount = issuesResult?.count { issue -> issue.movementType == "ISSUE" && supplyDate(issue.createdAt) == today } ?: currentState.issuedTodayCount,
        refreshing = false,
        updatedAt = if (errors.isEmpty()) OffsetDateTime.now(supplyZone).toString() else currentState.updatedAt,
        sectionErrors = errors.toMap(),
        orders = resolvedOrders,
        deliveries = resolvedDeliveries,
        stock = resolvedStock,
        materials = resolvedMaterials,
    )
}
