/*
 * Moshi model of the current user: their id, organization, display name and role string.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class MeResponse(
    val id: String,
    val organizationId: String,
    val displayName: String,
    val role: String,
)
