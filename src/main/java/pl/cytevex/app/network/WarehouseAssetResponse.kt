/*
 * Describes one warehouse asset decoded from JSON by Moshi; only id, inventoryNumber, name, status
 * and assetCondition are non-null, and dates stay unparsed strings.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * generateAdapter = false keeps Moshi's code generator from emitting an adapter for this class.
 */
@JsonClass(generateAdapter = false)
data class WarehouseAssetResponse(
    val id: String,
    val inventoryNumber: String,
    val serialNumber: String?,
    val name: String,
    val category: String?,
    val manufacturer: String?,
    val model: String?,
    val purchasePrice: Double?,
    val currency: String?,
    val currentEmployeeName: String?,
    val currentCrewName: String?,
    val status: String,
    val assetCondition: String,
    val plannedReturnAt: String?,
    val nextInspectionDate: String?
)
