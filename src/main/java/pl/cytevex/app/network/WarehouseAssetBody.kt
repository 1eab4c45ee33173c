/*
 * Builds the JSON body that describes a warehouse asset, with only the inventory number and name
 * required.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * Callers who omit arguments get GOOD condition, PLN currency and null warehouse and location.
 */
@JsonClass(generateAdapter = false)
data class WarehouseAssetBody(
    val inventoryNumber: String,
    val serialNumber: String?,
    val name: String,
    val category: String?,
    val manufacturer: String?,
    val model: String?,
    val warehouseId: String? = null,
    val locationId: String? = null,
    val assetCondition: String = "GOOD",
    val currency: String = "PLN",
)
