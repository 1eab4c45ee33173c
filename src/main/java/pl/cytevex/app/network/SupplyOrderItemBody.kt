/*
 * One supply order line in JSON; unitPrice defaults to null when not given.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class SupplyOrderItemBody(
    val materialId: String,
    val quantity: Double,
    val unitPrice: Double? = null
)
