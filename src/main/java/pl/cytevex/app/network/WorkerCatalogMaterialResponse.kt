/*
 * Carries the same material fields plus an id and a canDelete flag, parsed by Moshi; category and
 * folderId may be null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class WorkerCatalogMaterialResponse(
    val id: String,
    val sku: String,
    val name: String,
    val unit: String,
    val materialKind: String,
    val category: String?,
    val folderId: String?,
    val canDelete: Boolean
)
