/*
 * Abstracts storage of the remembered session. Its default helpers save or clear only while
 * storage still holds the session the caller started from.
 */
package pl.cytevex.app.auth.domain

import kotlinx.coroutines.flow.Flow

interface SessionRepository {
    fun observeRememberedSession(): Flow<AuthSession?>
    suspend fun rememberedSession(): AuthSession?
    suspend fun save(session: AuthSession, remember: Boolean = true)

    /**
     * Returns true and saves only when storage holds the expected user and refresh token and the
     * new session is for that same user. Otherwise nothing is written.
     */
    suspend fun saveIfCurrent(session: AuthSession, expected: AuthSession): Boolean {
        val current = rememberedSession()
        if (current?.userId != expected.userId || current.refreshToken != expected.refreshToken ||
            session.userId != expected.userId
        ) {
            return false
        }
        save(session, remember = true)
        return true
    }

    suspend fun clear()

    /**
     * Leaves storage untouched when it is empty or holds a different user or refresh token.
     */
    suspend fun clearIfCurrent(expected: AuthSession) {
        val current = rememberedSession()
        if (current?.userId == expected.userId && current.refreshToken == expected.refreshToken) {
            clear()
        }
    }

    suspend fun endActiveSession()
    suspend fun rememberedIdentifier(): String? = null
    suspend fun rememberIdentifier(identifier: String?) = Unit
    suspend fun biometricSession(): AuthSession?
}
