/*
 * Delivery details serialized with Moshi, where number, supplier and planned time are required and
 * the order link, driver and vehicle registration may be null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
/**
 * Defines the DeliveryBody dataclass.
 */
data class DeliveryBody(
    val orderId: String?,
    val deliveryNumber: String,
    val supplierName: String,
    val plannedAt: String,
    val driverName: String?,
    val vehicleRegistration: String?
)
