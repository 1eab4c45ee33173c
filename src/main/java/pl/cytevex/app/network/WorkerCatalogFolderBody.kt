/*
 * Request body giving a catalog folder's name and kind.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class WorkerCatalogFolderBody(
    val name: String,
    val kind: String,
)
