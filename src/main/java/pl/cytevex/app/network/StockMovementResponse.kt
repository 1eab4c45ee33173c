/*
 * Stock movement as returned, with material name and creation time; unitCost and totalCost fall
 * back to 0.0 when not supplied.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class StockMovementResponse(
    val id: String,
    val materialId: String,
    val materialName: String,
    val deliveryId: String?,
    val movementType: String,
    val quantity: Double,
    val referenceNumber: String?,
    val notes: String?,
    val createdAt: String,
    val unitCost: Double = 0.0,
    val totalCost: Double = 0.0,
)
