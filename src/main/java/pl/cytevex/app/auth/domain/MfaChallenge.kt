/*
 * Describes a pending MFA step: its token, its expiry text and whether enrollment is needed.
 */
package pl.cytevex.app.auth.domain

data class MfaChallenge(
    val token: String,
    val expiresAt: String,
    val enrollmentRequired: Boolean,
)
