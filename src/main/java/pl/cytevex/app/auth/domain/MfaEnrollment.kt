/*
 * Carries the secret and the otpauth URI for setting up an authenticator.
 */
package pl.cytevex.app.auth.domain

data class MfaEnrollment(
    val secret: String,
    val otpauthUri: String,
)
