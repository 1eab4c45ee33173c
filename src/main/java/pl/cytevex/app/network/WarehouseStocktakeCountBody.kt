/*
 * Payload for one counted quantity, with an optional reason that defaults to null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class WarehouseStocktakeCountBody(
    val countedQuantity: Double,
    val reason: String? = null
)
