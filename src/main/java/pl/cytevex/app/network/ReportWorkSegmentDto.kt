/*
 * Carries one report work segment as JSON; the scope id, scope name and problems may be null, and
 * times stay as strings.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ReportWorkSegmentDto(
    val workScopeId: String?,
    val workScope: String?,
    val startedAt: String,
    val endedAt: String,
    val description: String,
    val completionPercent: Int,
    val problems: String? = null
)
