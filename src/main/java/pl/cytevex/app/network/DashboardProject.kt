/*
 * Holds one project parsed from JSON; progress is a plain Int.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class DashboardProject(
    val id: String,
    val name: String,
    val progress: Int
)
