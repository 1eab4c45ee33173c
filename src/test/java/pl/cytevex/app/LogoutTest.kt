package pl.cytevex.app

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertFalse
import org.junit.Test

/** Signs in as the office coordinator, whose menu signs out at once, and signs out from it. */
fun AppTest.signInAndOutAgain(afterSignIn: () -> Unit = {}) {
    launch()
    signIn("magdalena.lewandowska@budowa.example", "biuro123")
    compose.waitUntil(30_000) { shown("Wyloguj się") || shown("Więcej") }
    afterSignIn()
    if (!shown("Wyloguj się")) compose.onAllNodes(hasText("Więcej"))[0].performClick()
    waitFor("Wyloguj się")
    compose.onNodeWithText("Wyloguj się").performClick()
    waitFor("ZALOGUJ SIĘ")
}

/** Log out — the session cleared here and revoked at the server, and gone at the next start. */
class LogoutTest : AppTest() {
    @Test
    fun logOutEndsTheSessionHereAndAtTheServer() {
        signInAndOutAgain()
        compose.waitUntil(10_000) { synchronized(api.state) { api.state.refreshTokens.values.none { it.userId == "u-office" } } }
        closeActivity()
        launch()
        waitFor("Witaj ponownie!")
        compose.waitForIdle()
        assertFalse(shown("Więcej"))
    }
}
