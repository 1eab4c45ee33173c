/*
 * Blocker as returned by the server, echoing the request fields plus id, responsible user,
 * resolution and creation times kept as strings.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class DefectBlockerResponse(
    val id: String,
    val taskId: String?,
    val reason: String,
    val comment: String,
    val responsibleUserId: String?,
    val expectedResolutionAt: String?,
    val slaPaused: Boolean,
    val resolvedAt: String?,
    val createdAt: String,
)
