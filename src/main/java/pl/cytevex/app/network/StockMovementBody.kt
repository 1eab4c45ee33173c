/*
 * Stock movement request for one material; projectId and unitCost default to null when not passed.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class StockMovementBody(
    val materialId: String,
    val deliveryId: String?,
    val movementType: String,
    val quantity: Double,
    val referenceNumber: String?,
    val notes: String?,
    val projectId: String? = null,
    val unitCost: Double? = null,
)
