/*
 * Login reply whose fields all default to null, so any JSON key may be absent.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class LoginResponse(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val expiresAt: String? = null,
    val status: String? = null,
    val challengeToken: String? = null
)
