/*
 * Holds one material stock row at a warehouse location, decoded by Moshi; physical, reserved and
 * available quantities arrive as separate Doubles, none computed here.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class WorkerWarehouseStockResponse(
    val id: String,
    val materialId: String,
    val sku: String,
    val materialName: String,
    val unit: String,
    val warehouseId: String,
    val warehouseName: String,
    val locationId: String,
    val locationCode: String,
    val stockStatus: String,
    val physicalQuantity: Double,
    val reservedQuantity: Double,
    val availableQuantity: Double,
)
