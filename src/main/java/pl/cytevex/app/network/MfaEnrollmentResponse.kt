/*
 * Holds a new MFA enrollment's shared secret and the otpauth URI that encodes it.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class MfaEnrollmentResponse(
    val secret: String,
    val otpauthUri: String,
)
