/*
 * Holds one asset handoff record decoded by Moshi; fromEmployee fields and acceptedAt are
 * nullable, while status and timestamps stay raw strings.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class WorkerWarehouseHandoffResponse(
    val id: String,
    val assetId: String,
    val assetName: String,
    val inventoryNumber: String,
    val fromEmployeeId: String?,
    val fromEmployeeName: String?,
    val toEmployeeId: String,
    val toEmployeeName: String,
    val status: String,
    val initiatedAt: String,
    val acceptedAt: String?,
)
