package pl.cytevex.app.dashboard.supply

import java.time.LocalDate
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * All nine requests start before the first await, so they run at the same time; the await order
 * only decides when results are read. A null result keeps the matching previous value below.
 */
internal suspend fun CoroutineScope.refreshDashboard(
    viewModel: SupplyDashboardViewModel,
    errors: MutableMap<String, String>,
) {
    val me = async { supplyCall(errors, "profile") { viewModel.repository.fetchCurrentUser() }.getOrNull() }
    val requirements = async { supplyCall(errors, "requirements") { viewModel.repository.fetchRequirements(0, 500)?.content.orEmpty() } }
    val dashboard = async { supplyCall(errors, "dashboard") { viewModel.repository.fetchDashboard() }.getOrNull() }
    val orders = async { supplyCall(errors, "orders") { viewModel.repository.fetchOrders()?.content.orEmpty() } }
    val deliveries = async { supplyCall(errors, "deliveries") { viewModel.repository.fetchDeliveries(0, 500)?.content.orEmpty() } }
    val stock = async { supplyCall(errors, "stock") { viewModel.repository.fetchWarehouseStock(0, 500)?.content.orEmpty() } }
    val materials = async { supplyCall(errors, "materials") { viewModel.repository.fetchMaterials(0, 500)?.content.orEmpty() } }
    val notifications = async { supplyCall(errors, "notifications") { viewModel.repository.fetchNotifications()?.content.orEmpty() } }
    val issues = async { supplyCall(errors, "movements") { viewModel.repository.fetchIssues(0, 500)?.content.orEmpty() } }
    val profile = me.await()
    val requirementsResult = requirements.await()
    val dashboardResult = dashboard.await()
    val ordersResult = orders.await()
    val deliveriesResult = deliveries.await()
    val stockResult = stock.await()
    val materialsResult = materials.await()
    val notificationsResult = notifications.await()
    val issuesResult = issues.await()
    // State is read only after every await, so the fallbacks use the latest state rather than the
    // state from before the requests.
    val currentState = viewModel._state.value
    // Requests that failed fall back to the previously loaded lists.
    val resolvedOrders = ordersResult ?: currentState.orders
    val resolvedDeliveries = deliveriesResult ?: currentState.deliveries
    val resolvedStock = stockResult ?: currentState.stock
    val resolvedMaterials = materialsResult ?: currentState.materials
    val today = LocalDate.now(supplyZone)
    // This uses the fallback lists, so priorities may list old stock, but lowStockCount changes
    // only when both stock and materials came back.
    val projectedLowStock = lowSupplyStock(resolvedStock, resolvedMaterials)
    // Group order sets the display order: overdue orders first, then low stock by smallest
    // available amount, then today's non-cancelled deliveries by planned time.
    val priorities = buildList {
        resolvedOrders
            .filter { order -> isOverdue(order) }
            .sortedBy { order -> order.expectedDeliveryDate }
            .forEach { order ->
                add(SupplyPriority(order.id, "Przeterminowane zamówienie", "${order.orderNumber} · ${order.supplierName}", "Spóźnione", order.expectedDeliveryDate ?: "", "OVERDUE", "supply/order/${order.id}"))
            }
        projectedLowStock
            .sortedBy { item -> item.availableQuantity }
            .forEach { item ->
                add(SupplyPriority(item.id, "Niski stan magazynowy", "${item.materialName} · ${item.warehouseName}", "Poniżej minimum", "${item.availableQuantity} ${item.unit}", "LOW_STOCK", "supply/stock/${item.id}"))
            }
        // This filter must match the one used for todayDeliveryCount. The label keeps the first 16
        // characters of the ISO timestamp, date through minutes, with a space in place of 'T'.
        resolvedDeliveries
            .filter { delivery -> delivery.status != "CANCELLED" && supplyDate(delivery.plannedAt) == today }
            .sortedBy { delivery -> delivery.plannedAt }
            .forEach { delivery ->
                add(SupplyPriority(delivery.id, "Dostawa ${delivery.deliveryNumber}", delivery.supplierName, supplyStatus(delivery.status), delivery.plannedAt.take(16).replace('T', ' '), "DELIVERY", "supply/delivery/${delivery.id}"))
            }
    }

    // Each counter falls back on its own when its source is null, and updatedAt moves only when no
    // request recorded an error. Only the dashboard failure becomes error; every failure goes to
    // updateErrors. coordinatorName keeps the first word of the trimmed name, or empty when there
    // is none.
    viewModel._state.value = currentState.copy(
        isLoading = false,
        data = dashboardResult ?: currentState.data,
        error = errors["dashboard"],
        coordinatorName = (profile?.displayName ?: (dashboardResult ?: currentState.data)?.coordinatorName).orEmpty().trim().substringBefore(' '),
        unreadCount = notificationsResult?.count { notification -> notification.readAt == null } ?: currentState.unreadCount,
        priorities = priorities,
        stockSkuCount = stockResult?.filter { item -> item.physicalQuantity > 0.0 }?.map { item -> item.sku }?.distinct()?.size ?: currentState.stockSkuCount,
        todayDeliveryCount = deliveriesResult?.count { delivery -> delivery.status != "CANCELLED" && supplyDate(delivery.plannedAt) == today } ?: currentState.todayDeliveryCount,
        lowStockCount = if (stockResult != null && materialsResult != null) projectedLowStock.size else currentState.lowStockCount,
        overdueOrderCount = ordersResult?.count { order -> isOverdue(order) } ?: currentState.overdueOrderCount,
        requestedCount = requirementsResult?.count { requirement -> requirement.status !in setOf("FULFILLED", "ISSUED", "CANCELLED", "REJECTED", "CLOSED") } ?: currentState.requestedCount,
        orderedCount = ordersResult?.count { order -> isOpen(order) } ?: currentState.orderedCount,
        inTransitCount = deliveriesResult?.count { delivery -> delivery.status == "IN_TRANSIT" } ?: currentState.inTransitCount,
        issuedTodayCount = issuesResult?.count { issue -> issue.movementType == "ISSUE" && supplyDate(issue.createdAt) == today } ?: currentState.issuedTodayCount,
        isRefreshing = false,
        updatedAt = if (errors.isEmpty()) OffsetDateTime.now(supplyZone).toString() else currentState.updatedAt,
        updateErrors = errors.toMap(),
        orders = resolvedOrders,
        deliveries = resolvedDeliveries,
        stock = resolvedStock,
        materials = resolvedMaterials,
    )
}
