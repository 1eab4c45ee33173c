/*
 * Holds one notification decoded from JSON by Moshi, where the target fields and read time may be
 * null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ApiNotification(
    val id: String, val type: String, val title: String, val body: String,
    val targetType: String?, val targetId: String?, val readAt: String?, val createdAt: String,
)
