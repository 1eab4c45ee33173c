/*
 * Result of an MFA verification: a status string, the issued tokens and optional recovery codes.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * recoveryCodes defaults to null, so a response that omits them still maps.
 */
@JsonClass(generateAdapter = false)
data class MfaVerificationResponse(
    val status: String,
    val tokens: TokenResponse,
    val recoveryCodes: List<String>? = null,
)
