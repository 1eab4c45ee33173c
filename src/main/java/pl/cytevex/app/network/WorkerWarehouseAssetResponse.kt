/*
 * Holds one warehouse asset as decoded from JSON; required text fields are non-null, optional
 * details are nullable, and createdByMe, folderId and canDelete come straight from the server.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = false, Moshi codegen builds no adapter for this class, so decoding uses
 * whichever adapter the Moshi instance provides.
 */
@JsonClass(generateAdapter = false)
data class WorkerWarehouseAssetResponse(
    val id: String,
    val inventoryNumber: String,
    val serialNumber: String?,
    val barcode: String?,
    val name: String,
    val category: String?,
    val manufacturer: String?,
    val model: String?,
    val assetCondition: String,
    val status: String,
    val notes: String?,
    val createdByMe: Boolean,
    val folderId: String?,
    val canDelete: Boolean,
)
