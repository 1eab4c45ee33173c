/*
 * Checks where a start lands: with no stored session, on the login greeting; with a session saved
 * beforehand through the preferences repository, on the foreman's dashboard without the login
 * screen.
 */
package pl.cytevex.app

import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import pl.cytevex.app.auth.data.PreferencesSessionRepository
import pl.cytevex.app.auth.data.SessionRevoker
import pl.cytevex.app.auth.domain.AuthSession
import pl.cytevex.app.auth.domain.UserRole
import java.time.Instant

/** Start — splash, session restore, then login or the role's dashboard. */
class StartTest : AppTest() {
    @Test
    fun aFreshStartShowsTheLoginScreen() {
        launch()
        waitFor("Witaj ponownie!")
        assertFalse(shown("Wyloguj się"))
    }

    @Test
    fun aRememberedSessionStartsOnTheRolesDashboard() {
        // Tokens are issued by the stub so the restored session is one the server knows; its
        // expiry is turned into epoch millis for AuthSession.
        val tokens = api.state.issueTokens("u-foreman")
        val session = AuthSession("u-foreman", "Piotr Nowak", UserRole.FOREMAN, Instant.parse(tokens.expiresAt).toEpochMilli(), tokens.accessToken, tokens.refreshToken)
        // Saved with remember = true before launch, so the app finds it on start.
        runBlocking { PreferencesSessionRepository(RuntimeEnvironment.getApplication(), SessionRevoker()).save(session, remember = true) }
        launch()
        waitFor("Brygadzista")
        assertFalse(shown("Witaj ponownie!"))
    }
}
