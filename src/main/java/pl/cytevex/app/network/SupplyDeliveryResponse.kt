/*
 * Describes one supply delivery from the network; order link, driver and vehicle may be null,
 * while status and plannedAt stay raw strings.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class SupplyDeliveryResponse(
    val id: String,
    val orderId: String?,
    val deliveryNumber: String,
    val supplierName: String,
    val status: String,
    val plannedAt: String,
    val driverName: String?,
    val vehicleRegistration: String?,
)
