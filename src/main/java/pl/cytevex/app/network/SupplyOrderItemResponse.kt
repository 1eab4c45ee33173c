/*
 * One supply order line read from JSON, pairing the ordered quantity with receivedQuantity;
 * unitPrice may be null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class SupplyOrderItemResponse(
    val id: String,
    val materialId: String,
    val materialName: String,
    val unit: String,
    val quantity: Double,
    val receivedQuantity: Double,
    val unitPrice: Double?
)
