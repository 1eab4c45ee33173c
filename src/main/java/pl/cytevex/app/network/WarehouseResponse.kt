/*
 * One warehouse decoded from JSON by Moshi; every field, including active, is non-null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class WarehouseResponse(
    val id: String,
    val code: String,
    val name: String,
    val warehouseType: String,
    val active: Boolean
)
