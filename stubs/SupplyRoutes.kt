// Stand-in for the backend's supply and warehouse (the supply coordinator's side): materials, stock
// per warehouse location, stock movements, supplier orders, deliveries, assets and stocktakes, held
// in ApiState.supply and seeded from the "supply" part of stubs/seed.json (dates there may be
// relative to the start day: "+2", "-1", "+0T13:30"). A movement changes the stock (once per
// idempotency key), a status change sticks, a stocktake's counts are kept and its approval sets the
// stock; the supply dashboard is computed from all of it.
package pl.cytevex.app.stubs

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import pl.cytevex.app.network.DeliveryBody
import pl.cytevex.app.network.MaterialBody
import pl.cytevex.app.network.StockMovementBody
import pl.cytevex.app.network.StockMovementResponse
import pl.cytevex.app.network.StocktakeLineResponse
import pl.cytevex.app.network.SupplyDashboardResponse
import pl.cytevex.app.network.SupplyDeliveryResponse
import pl.cytevex.app.network.SupplyFlowResponse
import pl.cytevex.app.network.SupplyMaterialResponse
import pl.cytevex.app.network.SupplyOrderBody
import pl.cytevex.app.network.SupplyOrderItemResponse
import pl.cytevex.app.network.SupplyOrderResponse
import pl.cytevex.app.network.SupplyStatusBody
import pl.cytevex.app.network.WarehouseAssetAssignmentResponse
import pl.cytevex.app.network.WarehouseAssetBody
import pl.cytevex.app.network.WarehouseAssetResponse
import pl.cytevex.app.network.WarehouseAssetReturnBody
import pl.cytevex.app.network.WarehouseResponse
import pl.cytevex.app.network.WarehouseStockResponse
import pl.cytevex.app.network.WarehouseStocktakeBody
import pl.cytevex.app.network.WarehouseStocktakeCountBody
import pl.cytevex.app.network.WarehouseStocktakeResponse
import pl.cytevex.app.network.WarehouseSummaryResponse

/** A material of the catalogue; its stock is the sum of its [StockRow]s. */
data class SupplyMaterial(
    val id: String, val sku: String, val name: String, val unit: String, val minimumStock: Double,
    val warehouseLocation: String? = null, val unitCost: Double = 0.0, val active: Boolean = true,
)

/** What one location of a warehouse holds of one material. */
data class StockRow(val id: String, val materialId: String, val warehouseId: String, val locationCode: String, var physical: Double, var reserved: Double = 0.0)

/** seed.json's "supply". */
data class SupplySeed(
    val warehouses: List<WarehouseResponse> = emptyList(),
    val materials: List<SupplyMaterial> = emptyList(),
    val stock: List<StockRow> = emptyList(),
    val orders: List<SupplyOrderResponse> = emptyList(),
    val deliveries: List<SupplyDeliveryResponse> = emptyList(),
    val assets: List<WarehouseAssetResponse> = emptyList(),
)

class SupplyState(seed: SupplySeed, today: LocalDate, zone: ZoneId) {
    val warehouses = seed.warehouses.toMutableList()
    val materials = seed.materials.toMutableList()
    val stock = seed.stock.map { it.copy() }.toMutableList()
    val movements = mutableListOf<StockMovementResponse>()
    /** Movements by their Idempotency-Key, so a retried request is booked once. */
    val movementKeys = mutableMapOf<String, StockMovementResponse>()
    val orders = seed.orders.map { it.copy(expectedDeliveryDate = it.expectedDeliveryDate?.let { day -> relative(day, today) }) }.toMutableList()
    val deliveries = seed.deliveries.map { delivery ->
        val (day, time) = delivery.plannedAt.split('T')
        delivery.copy(plannedAt = LocalDate.parse(relative(day, today)).atTime(LocalTime.parse(time)).atZone(zone).toOffsetDateTime().toString())
    }.toMutableList()
    val assets = seed.assets.map { it.copy(plannedReturnAt = it.plannedReturnAt?.let { day -> relative(day, today) }) }.toMutableList()
    val stocktakes = mutableListOf<WarehouseStocktakeResponse>()

    private fun relative(day: String, today: LocalDate) = if (day[0] in "+-") today.plusDays(day.toLong()).toString() else day

    fun material(id: String?) = materials.firstOrNull { it.id == id }

    fun materialJson(material: SupplyMaterial): SupplyMaterialResponse {
        val rows = stock.filter { it.materialId == material.id }
        val physical = rows.sumOf { it.physical }
        val reserved = rows.sumOf { it.reserved }
        return SupplyMaterialResponse(
            material.id, material.sku, material.name, material.unit, physical, material.minimumStock, reserved, physical - reserved,
            material.warehouseLocation, physical - reserved < material.minimumStock, material.active,
        )
    }

    fun stockJson(row: StockRow): WarehouseStockResponse {
        val material = material(row.materialId)!!
        val available = row.physical - row.reserved
        val status = when {
            row.physical <= 0.0 -> "OUT_OF_STOCK"
            materialJson(material).lowStock -> "LOW_STOCK"
            else -> "AVAILABLE"
        }
        return WarehouseStockResponse(
            row.id, material.id, material.sku, material.name, material.unit, row.warehouseId, warehouses.first { it.id == row.warehouseId }.name,
            "${row.warehouseId}:${row.locationCode}", row.locationCode, status, row.physical, row.reserved, available, row.physical * material.unitCost,
        )
    }

    fun lowMaterials() = materials.filter { it.active }.map(::materialJson).filter { it.lowStock }

    fun isOpen(order: SupplyOrderResponse) = order.status in setOf("DRAFT", "ORDERED", "PARTIALLY_DELIVERED")
    fun isOverdue(order: SupplyOrderResponse, today: LocalDate) = isOpen(order) &&
        order.expectedDeliveryDate?.let { LocalDate.parse(it) < today } == true && order.items.any { it.receivedQuantity < it.quantity }
}

private val orderStatuses = listOf("DRAFT", "ORDERED", "PARTIALLY_DELIVERED", "DELIVERED", "CANCELLED")
private val deliveryStatuses = listOf("PLANNED", "IN_TRANSIT", "READY_FOR_PICKUP", "DELAYED", "RECEIVED", "CANCELLED")
private val incoming = setOf("RECEIPT", "RETURN", "ADJUSTMENT")
private val outgoing = setOf("ISSUE", "DAMAGE", "LOSS")

/** The warehouse is the office roles' and the project manager's; a worker has its own side (supply/warehouse/worker). */
private fun Call.supplyUser(): User = user().also {
    if (it.role !in setOf("SUPPLY_COORDINATOR", "OWNER", "OFFICE_COORDINATOR", "PROJECT_MANAGER")) fail(403, "FORBIDDEN", "Brak uprawnień do magazynu.")
}

fun Router.supplyRoutes() {
    get("supply/dashboard") { respond(state.supplyDashboard(supplyUser())) }

    get("supply/materials") { supplyUser(); respond(state.supply.materials.map(state.supply::materialJson)) }
    post("supply/materials") {
        supplyUser()
        val body = read<MaterialBody>()
        val supply = state.supply
        if (body.sku.isBlank() || body.name.isBlank()) fail(422, "VALIDATION_ERROR", "Podaj SKU i nazwę materiału.")
        if (supply.materials.any { it.sku.equals(body.sku.trim(), ignoreCase = true) }) fail(409, "SKU_EXISTS", "Materiał o tym SKU już istnieje.")
        if (body.currentStock < 0 || body.minimumStock < 0) fail(422, "VALIDATION_ERROR", "Stan i minimum nie mogą być ujemne.")
        val material = SupplyMaterial(state.newId("m"), body.sku.trim(), body.name.trim(), body.unit.ifBlank { "szt." }, body.minimumStock, body.warehouseLocation)
        supply.materials += material
        supply.stock += StockRow(state.newId("ws"), material.id, supply.warehouses.first().id, body.warehouseLocation ?: "PRZYJĘCIE", body.currentStock)
        respond(supply.materialJson(material), 201)
    }
    get("supply/materials/scan/{code}") {
        supplyUser()
        val code = param("code").trim()
        if (code.isBlank() || code.contains("://")) fail(400, "UNSUPPORTED_CODE", "Nieobsługiwany format kodu.")
        val material = state.supply.materials.firstOrNull { it.sku.equals(code, ignoreCase = true) || it.id == code }
            ?: fail(404, "MATERIAL_NOT_FOUND", "Nieznany kod materiału.")
        respond(state.supply.materialJson(material))
    }

    get("supply/movements") { supplyUser(); respond(state.supply.movements.sortedByDescending { it.createdAt }) }
    post("supply/movements") {
        supplyUser()
        val key = header("Idempotency-Key")?.takeIf { it.isNotBlank() } ?: fail(400, "IDEMPOTENCY_KEY_REQUIRED", "Brak klucza idempotencji.")
        state.supply.movementKeys[key]?.let { respond(it); return@post }
        respond(state.move(read(), key), 201)
    }

    get("supply/orders") { supplyUser(); respond(state.supply.orders.sortedBy { it.expectedDeliveryDate ?: "9999" }) }
    post("supply/orders") {
        supplyUser()
        val body = read<SupplyOrderBody>()
        val supply = state.supply
        if (body.orderNumber.isBlank() || body.supplierName.isBlank() || body.items.isEmpty()) fail(422, "VALIDATION_ERROR", "Podaj numer, dostawcę i pozycje zamówienia.")
        if (supply.orders.any { it.orderNumber == body.orderNumber.trim() }) fail(409, "ORDER_NUMBER_EXISTS", "Zamówienie o tym numerze już istnieje.")
        body.expectedDeliveryDate?.let { runCatching { LocalDate.parse(it) }.getOrNull() ?: fail(422, "VALIDATION_ERROR", "Termin musi mieć postać RRRR-MM-DD.") }
        val items = body.items.map { item ->
            val material = supply.material(item.materialId) ?: fail(404, "MATERIAL_NOT_FOUND", "Nie znaleziono materiału.")
            if (!(item.quantity > 0)) fail(422, "INVALID_QUANTITY", "Ilość musi być większa od zera.")
            SupplyOrderItemResponse(state.newId("oi"), material.id, material.name, material.unit, item.quantity, 0.0, item.unitPrice)
        }
        val order = SupplyOrderResponse(state.newId("o"), body.orderNumber.trim(), body.supplierName.trim(), "DRAFT", body.expectedDeliveryDate, items)
        supply.orders += order
        respond(order, 201)
    }
    patch("supply/orders/{id}/status") {
        supplyUser()
        val orders = state.supply.orders
        val index = orders.indexOfFirst { it.id == param("id") }.takeIf { it >= 0 } ?: fail(404, "ORDER_NOT_FOUND", "Nie znaleziono zamówienia.")
        val status = read<SupplyStatusBody>().status.takeIf { it in orderStatuses } ?: fail(422, "INVALID_STATUS", "Nieznany status zamówienia.")
        if (orders[index].status in setOf("DELIVERED", "CANCELLED")) fail(409, "ORDER_CLOSED", "Zamówienie jest zamknięte.")
        orders[index] = orders[index].let { order ->
            order.copy(status = status, items = if (status == "DELIVERED") order.items.map { it.copy(receivedQuantity = it.quantity) } else order.items)
        }
        respond(orders[index])
    }

    get("supply/deliveries") { supplyUser(); respond(state.supply.deliveries.sortedBy { it.plannedAt }) }
    post("supply/deliveries") {
        supplyUser()
        val body = read<DeliveryBody>()
        if (body.deliveryNumber.isBlank() || body.supplierName.isBlank()) fail(422, "VALIDATION_ERROR", "Podaj numer dostawy i dostawcę.")
        if (body.orderId != null && state.supply.orders.none { it.id == body.orderId }) fail(404, "ORDER_NOT_FOUND", "Nie znaleziono zamówienia.")
        runCatching { OffsetDateTime.parse(body.plannedAt) }.getOrNull() ?: fail(422, "VALIDATION_ERROR", "Termin dostawy musi być datą ISO.")
        val delivery = SupplyDeliveryResponse(state.newId("d"), body.orderId, body.deliveryNumber.trim(), body.supplierName.trim(), "PLANNED", body.plannedAt, body.driverName, body.vehicleRegistration)
        state.supply.deliveries += delivery
        respond(delivery, 201)
    }
    patch("supply/deliveries/{id}/status") {
        supplyUser()
        val deliveries = state.supply.deliveries
        val index = deliveries.indexOfFirst { it.id == param("id") }.takeIf { it >= 0 } ?: fail(404, "DELIVERY_NOT_FOUND", "Nie znaleziono dostawy.")
        val status = read<SupplyStatusBody>().status.takeIf { it in deliveryStatuses } ?: fail(422, "INVALID_STATUS", "Nieznany status dostawy.")
        if (deliveries[index].status in setOf("RECEIVED", "CANCELLED")) fail(409, "DELIVERY_CLOSED", "Dostawa jest zamknięta.")
        deliveries[index] = deliveries[index].copy(status = status)
        respond(deliveries[index])
    }

    get("supply/warehouse/dashboard") { supplyUser(); respond(state.warehouseSummary()) }
    get("supply/warehouse/warehouses") { supplyUser(); respond(state.supply.warehouses) }
    get("supply/warehouse/stock") { supplyUser(); respond(state.supply.stock.map(state.supply::stockJson)) }
    get("supply/warehouse/assets") { supplyUser(); respond(state.supply.assets) }
    post("supply/warehouse/assets") {
        supplyUser()
        val body = read<WarehouseAssetBody>()
        if (body.inventoryNumber.isBlank() || body.name.isBlank()) fail(422, "VALIDATION_ERROR", "Podaj numer inwentarzowy i nazwę.")
        if (state.supply.assets.any { it.inventoryNumber == body.inventoryNumber.trim() }) fail(409, "INVENTORY_NUMBER_EXISTS", "Mienie o tym numerze już istnieje.")
        val asset = WarehouseAssetResponse(
            state.newId("a"), body.inventoryNumber.trim(), body.serialNumber, body.name.trim(), body.category, body.manufacturer, body.model,
            null, body.currency, null, null, "IN_STOCK", body.assetCondition, null, null,
        )
        state.supply.assets += asset
        respond(asset, 201)
    }
    post("supply/warehouse/assets/{id}/return") {
        supplyUser()
        val assets = state.supply.assets
        val index = assets.indexOfFirst { it.id == param("id") }.takeIf { it >= 0 } ?: fail(404, "ASSET_NOT_FOUND", "Nie znaleziono mienia.")
        if (assets[index].status !in setOf("ASSIGNED", "IN_USE")) fail(409, "ASSET_NOT_ISSUED", "Mienie jest w magazynie.")
        val body = read<WarehouseAssetReturnBody>()
        assets[index] = assets[index].copy(status = "IN_STOCK", assetCondition = body.returnCondition, currentEmployeeName = null, currentCrewName = null, plannedReturnAt = null)
        respond(WarehouseAssetAssignmentResponse(state.newId("aa"), assets[index].id, null, null, "RETURNED", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()))
    }

    get("supply/warehouse/stocktakes") { supplyUser(); respond(state.supply.stocktakes) }
    post("supply/warehouse/stocktakes") {
        supplyUser()
        val supply = state.supply
        val warehouse = supply.warehouses.firstOrNull { it.id == read<WarehouseStocktakeBody>().warehouseId } ?: fail(404, "WAREHOUSE_NOT_FOUND", "Nie znaleziono magazynu.")
        if (supply.stocktakes.any { it.warehouseId == warehouse.id && it.status in setOf("COUNTING", "PENDING_APPROVAL") }) {
            fail(409, "STOCKTAKE_OPEN", "W tym magazynie trwa inwentaryzacja.")
        }
        val lines = supply.stock.filter { it.warehouseId == warehouse.id }.map { row ->
            StocktakeLineResponse(row.id, supply.material(row.materialId)!!.name, row.locationCode, supply.stockJson(row).stockStatus, row.physical, null, null)
        }
        val stocktake = WarehouseStocktakeResponse(
            state.newId("st"), "INW/${state.today().year}/${"%03d".format(supply.stocktakes.size + 1)}", warehouse.id, warehouse.name, "COUNTING", lines,
        )
        supply.stocktakes += stocktake
        respond(stocktake, 201)
    }
    put("supply/warehouse/stocktakes/{stocktakeId}/lines/{lineId}") {
        supplyUser()
        val (index, stocktake) = stocktake("stocktakeId", "COUNTING")
        val counted = read<WarehouseStocktakeCountBody>().countedQuantity.takeIf { it >= 0 } ?: fail(422, "INVALID_QUANTITY", "Policzona ilość nie może być ujemna.")
        val line = stocktake.lines.firstOrNull { it.id == param("lineId") } ?: fail(404, "LINE_NOT_FOUND", "Nie znaleziono pozycji.")
        val updated = line.copy(countedQuantity = counted, difference = counted - line.expectedQuantity)
        state.supply.stocktakes[index] = stocktake.copy(lines = stocktake.lines.map { if (it.id == line.id) updated else it })
        respond(updated)
    }
    post("supply/warehouse/stocktakes/{id}/submit") {
        supplyUser()
        val (index, stocktake) = stocktake("id", "COUNTING")
        if (stocktake.lines.any { it.countedQuantity == null }) fail(409, "LINES_NOT_COUNTED", "Nie wszystkie pozycje są policzone.")
        state.supply.stocktakes[index] = stocktake.copy(status = "PENDING_APPROVAL")
        respond(state.supply.stocktakes[index])
    }
    post("supply/warehouse/stocktakes/{id}/approve") {
        supplyUser()
        val (index, stocktake) = stocktake("id", "PENDING_APPROVAL")
        // The counts become the stock of their locations.
        stocktake.lines.forEach { line -> state.supply.stock.firstOrNull { it.id == line.id }?.physical = line.countedQuantity!! }
        state.supply.stocktakes[index] = stocktake.copy(status = "APPROVED")
        respond(state.supply.stocktakes[index])
    }
}

private fun Call.stocktake(param: String, status: String): Pair<Int, WarehouseStocktakeResponse> {
    val stocktakes = state.supply.stocktakes
    val index = stocktakes.indexOfFirst { it.id == param(param) }.takeIf { it >= 0 } ?: fail(404, "STOCKTAKE_NOT_FOUND", "Nie znaleziono inwentaryzacji.")
    if (stocktakes[index].status != status) fail(409, "INVALID_STOCKTAKE_STATUS", "Inwentaryzacja ma status ${stocktakes[index].status}.")
    return index to stocktakes[index]
}

/**
 * Books a movement on the stock: incoming types add to the material's first location, outgoing
 * ones take from the locations with the most available, a reservation reserves what is available
 * and a release frees what is reserved. Refused with no stock change when the quantity is not
 * positive or the stock does not cover it.
 */
private fun ApiState.move(body: StockMovementBody, key: String): StockMovementResponse {
    val material = supply.material(body.materialId) ?: fail(404, "MATERIAL_NOT_FOUND", "Nie znaleziono materiału.")
    val quantity = body.quantity
    if (!(quantity > 0) || quantity.isInfinite()) fail(422, "INVALID_QUANTITY", "Ilość musi być większa od zera.")
    val type = body.movementType.takeIf { it in incoming + outgoing + setOf("RESERVATION", "RELEASE") } ?: fail(422, "INVALID_MOVEMENT_TYPE", "Nieznany typ ruchu.")
    val deliveryId = body.deliveryId?.takeIf { it.isNotBlank() }
    if (deliveryId != null && supply.deliveries.none { it.id == deliveryId }) fail(404, "DELIVERY_NOT_FOUND", "Nie znaleziono dostawy.")
    val rows = supply.stock.filter { it.materialId == material.id }
    val available = rows.sumOf { it.physical - it.reserved }
    when (type) {
        in incoming -> (rows.firstOrNull()
            ?: StockRow(newId("ws"), material.id, supply.warehouses.first().id, material.warehouseLocation ?: "PRZYJĘCIE", 0.0).also { supply.stock += it }).physical += quantity
        in outgoing -> {
            if (quantity > available) fail(409, "INSUFFICIENT_STOCK", "Brak wystarczającego stanu dostępnego.")
            var left = quantity
            rows.sortedByDescending { it.physical - it.reserved }.forEach { row ->
                val take = minOf(left, row.physical - row.reserved).coerceAtLeast(0.0)
                row.physical -= take
                left -= take
            }
        }
        "RESERVATION" -> {
            if (quantity > available) fail(409, "INSUFFICIENT_STOCK", "Brak wystarczającego stanu dostępnego.")
            rows.maxBy { it.physical - it.reserved }.reserved += quantity
        }
        else -> {
            if (quantity > rows.sumOf { it.reserved }) fail(409, "INSUFFICIENT_RESERVATION", "Nie ma tylu zarezerwowanych.")
            var left = quantity
            rows.forEach { row -> minOf(left, row.reserved).let { row.reserved -= it; left -= it } }
        }
    }
    val cost = body.unitCost ?: material.unitCost
    val movement = StockMovementResponse(
        newId("mv"), material.id, material.name, deliveryId, type, quantity, body.referenceNumber, body.notes,
        OffsetDateTime.now(zone).truncatedTo(ChronoUnit.SECONDS).toString(), cost, cost * quantity,
    )
    supply.movements += movement
    supply.movementKeys[key] = movement
    return movement
}

private fun ApiState.warehouseSummary(): WarehouseSummaryResponse {
    val rows = supply.stock
    return WarehouseSummaryResponse(
        physicalQuantity = rows.sumOf { it.physical },
        availableQuantity = rows.sumOf { it.physical - it.reserved },
        reservedQuantity = rows.sumOf { it.reserved },
        quarantineQuantity = 0.0,
        inventoryValue = rows.sumOf { it.physical * (supply.material(it.materialId)?.unitCost ?: 0.0) },
        lowStockItems = supply.lowMaterials().size,
        expiringLots = 0,
        pendingRequirements = 0,
        overdueAssets = supply.assets.count { it.status in setOf("ASSIGNED", "IN_USE") && it.plannedReturnAt?.let { day -> LocalDate.parse(day) < today() } == true },
        serviceDue = supply.assets.count { it.nextInspectionDate?.let { day -> LocalDate.parse(day) <= today().plusDays(30) } == true },
        pendingStocktakes = supply.stocktakes.count { it.status in setOf("COUNTING", "PENDING_APPROVAL") },
    )
}

private fun ApiState.supplyDashboard(user: User): SupplyDashboardResponse {
    val today = today()
    val todays = supply.deliveries.filter { it.status != "CANCELLED" && dayOf(it.plannedAt) == today }
    val overdue = supply.orders.filter { supply.isOverdue(it, today) }
    val low = supply.lowMaterials()
    return SupplyDashboardResponse(
        coordinatorName = user.displayName,
        pendingOrders = supply.orders.count { it.status == "DRAFT" },
        todayDeliveries = todays.size,
        lowStockItems = low.size,
        overdueItems = overdue.size,
        flow = SupplyFlowResponse(
            requested = supply.orders.count { it.status == "DRAFT" },
            ordered = supply.orders.count { it.status in setOf("ORDERED", "PARTIALLY_DELIVERED") },
            inTransit = supply.deliveries.count { it.status == "IN_TRANSIT" },
            warehouseUnits = supply.stock.sumOf { it.physical },
            issuedToday = supply.movements.filter { it.movementType == "ISSUE" && dayOf(it.createdAt) == today }.sumOf { it.quantity },
        ),
        priorityOrders = overdue,
        priorityDeliveries = todays,
        lowStockMaterials = low,
    )
}
