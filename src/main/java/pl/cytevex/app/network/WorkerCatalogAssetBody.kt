/*
 * Request body describing a catalog asset; the serial number, category and folder may be null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class WorkerCatalogAssetBody(
    val inventoryNumber: String,
    val serialNumber: String?,
    val name: String,
    val category: String?,
    val folderId: String?,
)
