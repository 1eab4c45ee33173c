package pl.cytevex.app.auth.domain

class LoginUseCase(
    private val repository: AuthRepository,
) {
    /**
     * The identifier is sent trimmed, as ValidateIdentifierUseCase checked it; the password is
     * sent exactly as typed.
     */
    suspend operator fun invoke(identifier: String, password: String): AuthResult =
        repository.signIn(identifier.trim(), password)
}
