/*
 * Moshi model of one page of crew hour rows, plus paging counts and the time policy.
 */
package pl.cytevex.app.crew

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class CrewHoursPageResponse(
    val generatedAt: String,
    val rows: List<CrewHoursRowResponse>,
    val totalElements: Int,
    val totalPages: Int,
    val page: Int,
    val size: Int,
    val policy: CrewTimePolicyResponse
)
