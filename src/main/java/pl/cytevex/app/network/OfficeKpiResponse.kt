/*
 * Carries four integer KPI scores nested under the office dashboard's kpi field.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class OfficeKpiResponse(
    val documentationQuality: Int,
    val timeliness: Int,
    val communication: Int,
    val improvements: Int,
)
