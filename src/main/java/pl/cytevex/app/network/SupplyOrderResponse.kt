/*
 * A supply order read from JSON, with status as a plain string and items defaulting to empty.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class SupplyOrderResponse(
    val id: String,
    val orderNumber: String,
    val supplierName: String,
    val status: String,
    val expectedDeliveryDate: String?,
    val items: List<SupplyOrderItemResponse> = emptyList()
)
