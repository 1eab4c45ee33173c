/*
 * Renews a stored session by passing it to the repository's refreshSession.
 */
package pl.cytevex.app.auth.domain

class BiometricLoginUseCase(
    private val repository: AuthRepository,
) {
    suspend operator fun invoke(session: AuthSession): AuthResult =
        repository.refreshSession(session)
}
