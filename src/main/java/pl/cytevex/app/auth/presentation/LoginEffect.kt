package pl.cytevex.app.auth.presentation

import pl.cytevex.app.auth.domain.AuthSession

/**
 * One-off events of the login flow, each handled once by the screen.
 */
sealed interface LoginEffect {
    data class SignedIn(val session: AuthSession) : LoginEffect
    data object PasswordResetSent : LoginEffect
}
