/*
 * Request body naming one project and a group name; member ids form a Set, so a repeated id is
 * sent once.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ChatGroupBody(
    val projectId: String,
    val name: String,
    val memberUserIds: Set<String>,
)
