/*
 * One session from JSON; startedAt stays a string, taskId nullable.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class DashboardSession(
    val id: String,
    val status: String,
    val startedAt: String,
    val taskId: String?
)
