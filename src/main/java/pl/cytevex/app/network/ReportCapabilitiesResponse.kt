/*
 * Server-advertised versions for report work segments and quantity items, each defaulting to 0.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ReportCapabilitiesResponse(
    val workSegmentsVersion: Int = 0,
    val quantityItemsVersion: Int = 0,
)
