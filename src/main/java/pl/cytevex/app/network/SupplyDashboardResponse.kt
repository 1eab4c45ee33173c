/*
 * Carries the supply dashboard payload: four summary counts, a flow object, and three priority
 * lists covering orders, deliveries and low-stock materials.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class SupplyDashboardResponse(
    val coordinatorName: String,
    val pendingOrders: Int,
    val todayDeliveries: Int,
    val lowStockItems: Int,
    val overdueItems: Int,
    val flow: SupplyFlowResponse,
    val priorityOrders: List<SupplyOrderResponse>,
    val priorityDeliveries: List<SupplyDeliveryResponse>,
    val lowStockMaterials: List<SupplyMaterialResponse>,
)
