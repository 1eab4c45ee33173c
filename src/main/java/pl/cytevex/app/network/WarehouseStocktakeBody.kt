/*
 * Request payload that names a warehouse, with optional notes that default to null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class WarehouseStocktakeBody(
    val warehouseId: String,
    val notes: String? = null
)
