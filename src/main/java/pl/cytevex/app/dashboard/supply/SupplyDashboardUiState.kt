/*
 * Holds one immutable snapshot of the supply dashboard screen. It combines the loading and error
 * flags, the headline counts, per-section error messages and the order, delivery, stock and
 * material lists.
 */
package pl.cytevex.app.dashboard.supply

import pl.cytevex.app.network.SupplyDashboardResponse
import pl.cytevex.app.network.SupplyDeliveryResponse
import pl.cytevex.app.network.SupplyMaterialResponse
import pl.cytevex.app.network.SupplyOrderResponse
import pl.cytevex.app.network.WarehouseStockResponse

/**
 * A fresh instance starts with loading and stockLoading true, so the initial state reads as in
 * progress. Counts default to null rather than zero, which keeps "not yet known" distinct from a
 * real zero.
 */
data class SupplyDashboardUiState(
    val loading: Boolean = true,
    val data: SupplyDashboardResponse? = null,
    val error: String? = null,
    val firstName: String = "",
    val unreadCount: Int? = null,
    val priorities: List<SupplyPriority> = emptyList(),
    val stockSkuCount: Int? = null,
    val pendingApprovalCount: Int? = null,
    val todayDeliveryCount: Int? = null,
    val lowStockCount: Int? = null,
    val overdueOrderCount: Int? = null,
    val requestedCount: Int? = null,
    val orderedCount: Int? = null,
    val inTransitCount: Int? = null,
    val issuedTodayCount: Int? = null,
    val stockLoading: Boolean = true,
    val updatedAt: String? = null,
    val sectionErrors: Map<String, String> = emptyMap(),
    val orders: List<SupplyOrderResponse> = emptyList(),
    val deliveries: List<SupplyDeliveryResponse> = emptyList(),
    val stock: List<WarehouseStockResponse> = emptyList(),
    val materials: List<SupplyMaterialResponse> = emptyList(),
    val refreshing: Boolean = false,
) {
    /**
     * True when the summary response is present or any of the four lists has items. For example,
     * with data null and only one stock entry, it still returns true.
     */
    val hasAnyContent: Boolean
        get() = data != null || orders.isNotEmpty() || deliveries.isNotEmpty() || stock.isNotEmpty() || materials.isNotEmpty()
}
