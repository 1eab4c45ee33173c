/*
 * JSON body with a return condition, defaulting to GOOD, and optional notes.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class WarehouseAssetReturnBody(val returnCondition: String = "GOOD", val notes: String? = null)
