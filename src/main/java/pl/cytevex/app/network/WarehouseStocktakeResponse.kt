/*
 * A stocktake as returned in JSON: its number, warehouse, status string and a list of
 * StocktakeLineResponse lines.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class WarehouseStocktakeResponse(
    val id: String,
    val stocktakeNumber: String,
    val warehouseId: String,
    val warehouseName: String,
    val status: String,
    val lines: List<StocktakeLineResponse>
)
