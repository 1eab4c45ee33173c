/*
 * Holds one stock record read from JSON: the material and its SKU, the warehouse and location with
 * their names, a status string, the physical, reserved and available quantities, and an inventory
 * value that may be null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class WarehouseStockResponse(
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
    val inventoryValue: Double?
)
