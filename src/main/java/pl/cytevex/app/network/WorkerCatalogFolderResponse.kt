/*
 * Holds a catalog folder's id, name and kind, all of them non-null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class WorkerCatalogFolderResponse(
    val id: String,
    val name: String,
    val kind: String,
)
