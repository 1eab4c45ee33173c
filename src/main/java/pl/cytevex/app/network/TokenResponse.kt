/*
 * Carries access and refresh tokens with their expiry, kept as text.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class TokenResponse(
    val accessToken: String,
    val refreshToken: String,
    val expiresAt: String,
)
