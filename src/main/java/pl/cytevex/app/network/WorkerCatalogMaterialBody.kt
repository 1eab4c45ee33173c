/*
 * Holds a catalog material's SKU, name, unit and kind, plus a nullable category and folder, mapped
 * to JSON by Moshi.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class WorkerCatalogMaterialBody(
    val sku: String,
    val name: String,
    val unit: String,
    val materialKind: String,
    val category: String?,
    val folderId: String?
)
