/*
 * Describes one asset assignment read from JSON, where the employee, crew and return time are each
 * nullable and timestamps stay strings.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class WarehouseAssetAssignmentResponse(
    val id: String,
    val assetId: String,
    val employeeId: String?,
    val crewId: String?,
    val status: String,
    val returnedAt: String?,
)
