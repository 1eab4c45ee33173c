/*
 * Implements AuthRepository with two fixed demo users plus reserved identifiers that force
 * network, service and lock failures. signIn waits 850 ms, normalizes the identifier, checks the
 * reserved cases, then looks up the user and issues a 30-day session with mock tokens.
 * refreshSession extends a session without any delay, and requestPasswordReset waits 700 ms and
 * only checks for a non-blank identifier.
 */
package pl.cytevex.app.auth.data

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import pl.cytevex.app.auth.domain.AuthRepository
import pl.cytevex.app.auth.domain.AuthResult
import pl.cytevex.app.auth.domain.AuthSession
import pl.cytevex.app.auth.domain.UserRole

@Singleton
class MockAuthRepository @Inject constructor() : AuthRepository {
    /**
     * identifiers store each accepted login in normalized form (lowercase, no spaces) because
     * signIn compares only after normalizing.
     */
    private data class DemoUser(
        val id: String,
        val name: String,
        val role: UserRole,
        val identifiers: Set<String>
    )

    private val users = listOf(
        DemoUser(
            id = "worker-jan",
            name = "Jan Przykładowy",
            role = UserRole.WORKER,
            identifiers = setOf("jan@pidgey.example", "+48500000001", "500000001")
        ),
        DemoUser(
            id = "foreman-piotr",
            name = "Piotr Testowy",
            role = UserRole.FOREMAN,
            identifiers = setOf("piotr@pidgey.example", "+48500000002", "500000002")
        )
    )

    override suspend fun signIn(identifier: String, password: String): AuthResult {
        delay(850)
        val normalized = identifier.trim().lowercase().replace(" ", "")
        /**
         * Reserved identifiers are checked before the lookup and the password, so they return
         * their error whatever password is given.
         */
        if (normalized == "offline@pidgey.example") return AuthResult.NetworkUnavailable
        if (normalized == "serwis@pidgey.example") return AuthResult.ServiceUnavailable
        if (normalized == "locked@pidgey.example") return AuthResult.AccountLocked

        val user = users.firstOrNull { normalized in it.identifiers }
        /**
         * An unknown identifier and a wrong password give the same result, and both demo users
         * share one password.
         */
        if (user == null || password != "Pidgey12") return AuthResult.InvalidCredentials

        // Session valid for 30 days.
        return AuthResult.Success(
            AuthSession(
                userId = user.id,
                displayName = user.name,
                role = user.role,
                validUntilEpochMillis = System.currentTimeMillis() + 30L * 24L * 60L * 60L * 1000L,
                accessToken = "mock-access-${user.id}",
                refreshToken = "mock-refresh-${user.id}"
            )
        )
    }

    /**
     * Whatever canRefreshAfterBiometric rejects ends as InvalidCredentials. On success, copy
     * changes only the expiry and access token and keeps the refresh token, userId and role; the
     * millisecond suffix makes the new access token differ from earlier ones.
     */
    override suspend fun refreshSession(session: AuthSession): AuthResult {
        if (!session.canRefreshAfterBiometric()) return AuthResult.InvalidCredentials
        return AuthResult.Success(
            session.copy(
                validUntilEpochMillis = System.currentTimeMillis() + 30L * 24L * 60L * 60L * 1000L,
                accessToken = "mock-access-${session.userId}-${System.currentTimeMillis()}"
            )
        )
    }

    /**
     * Returns true for any non-blank identifier, even one that matches no demo user.
     */
    override suspend fun requestPasswordReset(identifier: String): Boolean {
        delay(700)
        return identifier.isNotBlank()
    }
}
