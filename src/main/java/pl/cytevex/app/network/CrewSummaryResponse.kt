/*
 * Holds one crew's summary decoded from JSON, and its specialization may be null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class CrewSummaryResponse(
    val id: String,
    val name: String,
    val specialization: String?,
    val memberCount: Int,
)
