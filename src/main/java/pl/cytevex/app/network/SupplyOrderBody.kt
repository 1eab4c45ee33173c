/*
 * JSON body for a supply order: number, supplier, optional delivery date and its item lines.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class SupplyOrderBody(
    val orderNumber: String,
    val supplierName: String,
    val expectedDeliveryDate: String?,
    val items: List<SupplyOrderItemBody>
)
