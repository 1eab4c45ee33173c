/*
 * Material record mapped by Moshi, with SKU, unit, current and minimum stock, and an optional
 * warehouse location.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class MaterialBody(
    val sku: String,
    val name: String,
    val unit: String,
    val currentStock: Double,
    val minimumStock: Double,
    val warehouseLocation: String?,
)
