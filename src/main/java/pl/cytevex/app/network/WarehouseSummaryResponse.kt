package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/** Podsumowanie stanów magazynowych. */
@JsonClass(generateAdapter = false)
data class WarehouseSummaryResponse(
    val physicalQuantity: Double,
    val availableQuantity: Double,
    val reservedQuantity: Double,
    val quarantineQuantity: Double,
    val inventoryValue: Double?,
    val lowStockItems: Int,
    val expiringLots: Int,
    val pendingRequirements: Int,
    val overdueAssets: Int,
    val serviceDue: Int,
    val pendingStocktakes: Int
)
