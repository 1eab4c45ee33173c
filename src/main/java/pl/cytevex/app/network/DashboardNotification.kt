/*
 * Holds one notification parsed from JSON, with its read flag.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class DashboardNotification(
    val id: String,
    val title: String,
    val body: String,
    val read: Boolean
)
