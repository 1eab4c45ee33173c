/*
 * Holds one user from JSON; name parts, job title and avatar are optional.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * Every optional field here defaults to null.
 */
@JsonClass(generateAdapter = false)
data class DashboardUser(
    val id: String,
    val displayName: String,
    val role: String,
    val jobTitle: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    /** Identyfikator załącznika awatara; null = brak. */
    val avatarAttachmentId: String? = null
)
