/*
 * Contract for password sign-in, the MFA step that may follow it, session refresh and password
 * reset requests.
 */
package pl.cytevex.app.auth.domain

interface AuthRepository {
    suspend fun signIn(
        identifier: String,
        password: String,
    ): AuthResult
    /**
     * By default, enrollment throws MfaException and verification reports ServiceUnavailable, so
     * implementations without MFA need not override these.
     */
    suspend fun beginMfaEnrollment(challengeToken: String): MfaEnrollment =
        throw MfaException(null, "Konfiguracja MFA jest niedostępna.")
    suspend fun verifyMfa(
        challengeToken: String,
        code: String,
    ): AuthResult = AuthResult.ServiceUnavailable
    fun cancelMfa(challengeToken: String) = Unit
    fun revokePendingSession(session: AuthSession) = Unit
    suspend fun refreshSession(session: AuthSession): AuthResult
    suspend fun requestPasswordReset(identifier: String): Boolean
}
