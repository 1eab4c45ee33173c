/*
 * Request body naming the target employee for a handoff, with optional notes.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class WorkerAssetHandoffBody(
    val targetEmployeeId: String,
    val notes: String?,
)
