// Stand-in for the backend's sign-in: login with a seeded user's e-mail or phone and password,
// token refresh (rotation) and the signed-in profile. Tokens expire; the access token is JWT-shaped (organisation and user in its payload).
package pl.cytevex.app.stubs

import java.time.Instant
import pl.cytevex.app.network.LoginBody
import pl.cytevex.app.network.LoginResponse
import pl.cytevex.app.network.MeResponse
import pl.cytevex.app.network.RefreshBody

fun Router.authRoutes() {
    post("auth/login") {
        val body = read<LoginBody>()
        val user = state.userByIdentifier(body.identifier)?.takeIf { it.active && it.password == body.password }
            ?: fail(401, "INVALID_CREDENTIALS", "Nieprawidłowy e-mail, telefon lub hasło.")
        // The MFA hook: such a user gets a challenge (kept in state.mfaChallenges) instead of tokens.
        val mfa = user.mfaStatus
        if (mfa != null) {
            val (token, challenge) = state.issueChallenge(user.id)
            respond(LoginResponse(status = mfa, challengeToken = token, expiresAt = challenge.expiresAt.toString()))
        } else {
            val tokens = state.issueTokens(user.id)
            respond(LoginResponse(tokens.accessToken, tokens.refreshToken, tokens.expiresAt, "AUTHENTICATED"))
        }
    }
    post("auth/refresh") {
        val grant = state.refreshTokens.remove(read<RefreshBody>().refreshToken)?.takeIf { it.expiresAt.isAfter(Instant.now()) }
            ?: fail(401, "INVALID_REFRESH_TOKEN", "Sesja wygasła. Zaloguj się ponownie.")
        respond(state.issueTokens(grant.userId))
    }
    get("auth/me") {
        val user = user()
        respond(MeResponse(user.id, state.organizationId, user.displayName, user.role))
    }
}
