/*
 * Restores the remembered session at startup. A valid session with an access token is returned
 * directly. Otherwise its refresh token is exchanged, and the result is saved, cleared or, when
 * offline, left in place.
 */
package pl.cytevex.app.auth.domain

import javax.inject.Inject

class RestoreSessionUseCase @Inject constructor(
    private val sessions: SessionRepository,
    private val auth: AuthRepository,
) {
    suspend operator fun invoke(now: Long = System.currentTimeMillis()): AuthSession? {
        val storedSession = sessions.rememberedSession() ?: return null
        if (storedSession.isValid(now) && !storedSession.accessToken.isNullOrBlank())
            return storedSession

        val refreshToken = storedSession.refreshToken
        if (refreshToken.isNullOrBlank()) {
            sessions.clearIfCurrent(storedSession)
            return null
        }

        // The save and clear calls compare against storedSession, so a session replaced while
        // refreshing is not overwritten or wiped. A refreshed session that loses this race returns
        // null.
        return when (val result = auth.refreshSession(storedSession)) {
            is AuthResult.Success -> result.session.takeIf { sessions.saveIfCurrent(it, storedSession) }
            AuthResult.InvalidCredentials,
            AuthResult.AccountLocked,
            is AuthResult.MfaRequired,
            is AuthResult.MfaRejected -> {
                sessions.clearIfCurrent(storedSession)
                null
            }
            // Offline, the session is re-read and kept only if it still belongs to the same user,
            // even if it has expired.
            AuthResult.NetworkUnavailable,
            AuthResult.ServiceUnavailable -> sessions.rememberedSession()
                ?.takeIf { it.userId == storedSession.userId }
        }
    }
}
