/*
 * Lists every outcome of an auth call, so callers can branch over them with an exhaustive when.
 */
package pl.cytevex.app.auth.domain

sealed interface AuthResult {
    /**
     * recoveryCodes defaults to empty, so a plain sign-in need not pass any.
     */
    data class Success(
        val session: AuthSession,
        val recoveryCodes: List<String> = emptyList(),
    ) : AuthResult
    data class MfaRequired(val challenge: MfaChallenge) : AuthResult
    data class MfaRejected(val message: String, val challengeExpired: Boolean = false) : AuthResult
    data object InvalidCredentials : AuthResult
    data object AccountLocked : AuthResult
    data object NetworkUnavailable : AuthResult
    data object ServiceUnavailable : AuthResult
}
