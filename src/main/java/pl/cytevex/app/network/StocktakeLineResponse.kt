/*
 * One stocktake line pairing the expected quantity at a location with a counted quantity and
 * difference, both nullable.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class StocktakeLineResponse(
    val id: String,
    val materialName: String,
    val locationCode: String,
    val stockStatus: String,
    val expectedQuantity: Double,
    val countedQuantity: Double?,
    val difference: Double?,
)
