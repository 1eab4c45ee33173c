/*
 * Bundles everything one warehouse context response carries into typed lists. Both handoff lists
 * share one type, and both asset lists reuse WorkerWarehouseAssetResponse, so changing either
 * shared class changes both lists.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * No lists are nullable, so a present but empty section decodes as an empty list rather than null.
 */
@JsonClass(generateAdapter = false)
data class WorkerWarehouseContextResponse(
    val stock: List<WorkerWarehouseStockResponse>,
    val myAssets: List<WorkerWarehouseAssetResponse>,
    val incomingHandoffs: List<WorkerWarehouseHandoffResponse>,
    val outgoingHandoffs: List<WorkerWarehouseHandoffResponse>,
    val recipients: List<WorkerWarehouseRecipientResponse>,
    val myCatalogMaterials: List<WorkerCatalogMaterialResponse>,
    val myCatalogAssets: List<WorkerWarehouseAssetResponse>,
    val myFolders: List<WorkerCatalogFolderResponse>,
)
