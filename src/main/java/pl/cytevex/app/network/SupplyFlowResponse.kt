/*
 * Summary counts for each supply stage, plus fractional totals for warehouse units and units
 * issued today.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * No adapter is generated here, so parsing relies on another registered Moshi adapter.
 */
@JsonClass(generateAdapter = false)
data class SupplyFlowResponse(
    val requested: Int,
    val ordered: Int,
    val inTransit: Int,
    val warehouseUnits: Double,
    val issuedToday: Double,
)
