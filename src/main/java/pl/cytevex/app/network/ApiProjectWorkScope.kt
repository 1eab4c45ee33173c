/*
 * Describes one work scope of a project; planned hours may be null, while reported hours are
 * required.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ApiProjectWorkScope(
    val id: String,
    val name: String,
    val progress: Int,
    val plannedHours: Double?,
    val reportedHours: Double,
    val status: String,
)
