/*
 * Helpers for the supply dashboard. They parse dates on the Warsaw calendar, turn failed requests
 * into keyed error entries, flag open and overdue orders, find warehouse stock below a material's
 * minimum, and map status codes to Polish labels.
 */
@file:JvmName("SupplyDashboardViewModelKt")

package pl.cytevex.app.dashboard.supply

import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId

import pl.cytevex.app.network.SupplyMaterialResponse
import pl.cytevex.app.network.SupplyOrderResponse
import pl.cytevex.app.network.WarehouseStockResponse

import retrofit2.Response

val supplyZone: ZoneId = ZoneId.of("Europe/Warsaw")


/**
 * Tries a full offset timestamp, converted to the Warsaw day, then the first ten characters as a
 * plain date; null or unparseable input gives null.
 */
fun supplyDate(value: String?): LocalDate? =
    value?.let { date ->
        runCatching { OffsetDateTime.parse(date).atZoneSameInstant(supplyZone).toLocalDate() }.getOrNull()
            ?: runCatching { LocalDate.parse(date.take(10)) }.getOrNull()
    }


// Runs a request and records any failure under the given key.
internal suspend fun <T> MutableMap<String, String>.fetch(
    key: String,
    block: suspend () -> Response<T>
): T? =
    try {
        val response = block()
        if (response.isSuccessful) {
            response.body()
        } else {
            put(key, "HTTP ${response.code()}");
            null
        }
    } catch (error: Throwable) {
        // Exceptions are swallowed; the message, or the class name when it is null, becomes the
        // entry.
        put(key, error.message ?: error::class.java.simpleName)
        null
    }


val SupplyOrderResponse.isOpen: Boolean get() = setOf("DRAFT", "ORDERED", "PARTIALLY_DELIVERED").contains(status)


/**
 * A missing or unparseable date never counts as overdue, and an order where every item is fully
 * received is not overdue.
 */
val SupplyOrderResponse.isOverdue: Boolean get() =
    isOpen &&
        supplyDate(expectedDeliveryDate)?.isBefore(LocalDate.now(supplyZone)) == true &&
        items.any { it.receivedQuantity < it.quantity }


fun lowSupplyStock(
    stock: List<WarehouseStockResponse>,
    materials: List<SupplyMaterialResponse>
): List<WarehouseStockResponse> {
    // Rows for the same material and warehouse are summed before comparing; groups with no
    // matching material are dropped.
    val grouped = stock.groupBy { it.materialId to it.warehouseId }
    return grouped.values.mapNotNull { rows ->
        val material = materials.firstOrNull { it.id == rows.first().materialId } ?: return@mapNotNull null
        val available = rows.sumOf { it.availableQuantity }
        if (available < material.minimumStock) {
            rows.first().copy(
                physicalQuantity = rows.sumOf { it.physicalQuantity },
                reservedQuantity = rows.sumOf { it.reservedQuantity },
                availableQuantity = available
            )
        } else {
            null
        }
    }
}

/**
 * Unknown codes pass through unchanged.
 */
fun supplyStatus(status: String): String =
    when (status) {
        "DRAFT" -> "Szkic"
        "ORDERED" -> "Zamówione"
        "DELAYED" -> "Opóźniona"
        "DELIVERED" -> "Dostarczone"
        "CANCELLED" -> "Anulowane"
        "PLANNED" -> "Planowana"
        "READY_FOR_PICKUP" -> "Do odbioru"
        "IN_TRANSIT" -> "W drodze"
        "RECEIVED" -> "Przyjęta"
        "PARTIALLY_DELIVERED" -> "Częściowo dostarczone"
        else -> status
    }
