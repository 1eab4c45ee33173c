/*
 * Signs the owner in after forcing the stub's MFA status to enrolment or challenge, then drives
 * the verification screens. signInWithMfa has to run before launch, because it rewrites the seeded
 * user and stores a fixed secret in the shared stub state. totp computes the current code from a
 * secret. The tests cover enrolment with its key and recovery codes, a wrong code followed by
 * cancel, and a challenge that has expired on the server.
 */
package pl.cytevex.app

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import java.time.Instant
import org.junit.Test
import pl.cytevex.app.stubs.account
import pl.cytevex.app.stubs.totp

/** MFA after the password — enrolment, the code checked by the server, errors, cancel. */
class MfaTest : AppTest() {
    /**
     * A fixed secret stored for u-owner, so the test can compute the same codes the server
     * accepts.
     */
    private val secret = "JBMRJ6EKCWZR0FQOGWITP2VPTILP1DCI"

    private fun signInWithMfa(status: String) {
        synchronized(api.state) {
            api.state.users.replaceAll { if (it.id == "u-owner") it.copy(mfaStatus = status) else it }
            api.state.account.mfaSecrets["u-owner"] = secret
        }
        launch()
        signIn("tomasz.wojcik@budowa.example", "wlasciciel123")
    }

    private fun enterCode(code: String) {
        compose.onNode(hasSetTextAction()).performTextInput(code)
        compose.onNodeWithText("Potwierdź kod").performClick()
    }

    @Test
    fun enrolmentShowsTheSecretAndRecoveryCodesThenSignsIn() {
        signInWithMfa("MFA_ENROLLMENT_REQUIRED")
        waitFor("Włącz weryfikację dwuetapową")
        compose.onNodeWithText("Pokaż klucz konfiguracyjny").performClick()
        waitFor("Klucz do ręcznego wpisania:")
        // The key on screen comes from the stub's only enrolment, not from secret; single fails if
        // the stub holds no enrolment or more than one.
        val enrolled = synchronized(api.state) { api.state.account.enrolments.values.single() }
        waitFor(enrolled)
        enterCode(totp(enrolled))
        waitFor("Zapisz kody odzyskiwania")
        // Only the first recovery code is checked, as a substring of the screen's text.
        waitFor(synchronized(api.state) { api.state.account.recoveryCodes.getValue("u-owner").first() }, substring = true)
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("Kontynuuj").performClick()
        waitFor("Więcej")
    }

    @Test
    fun aWrongCodeIsTheScreensErrorAndCancelEndsTheChallenge() {
        signInWithMfa("MFA_REQUIRED")
        waitFor("Weryfikacja dwuetapowa")
        // Picks a code that cannot be the current one: 000000, unless that happens to be valid
        // right now, then 111111.
        enterCode(if (totp(secret) == "000000") "111111" else "000000")
        waitFor("Nieprawidłowy kod. Spróbuj ponownie.")
        compose.onNodeWithText("Anuluj logowanie").performClick()
        waitFor("ZALOGUJ SIĘ")
        // Cancelling must also end the challenge at the server, which the stub shows by its
        // challenge map emptying.
        compose.waitUntil(10_000) { synchronized(api.state) { api.state.mfaChallenges.isEmpty() } }
    }

    @Test
    fun anExpiredChallengeStopsTheCodeAndLeadsBackToThePassword() {
        signInWithMfa("MFA_REQUIRED")
        waitFor("Weryfikacja dwuetapowa")
        // Expiring every pending challenge in the stub makes the next code arrive too late even
        // though it is correct.
        synchronized(api.state) { api.state.mfaChallenges.replaceAll { _, grant -> grant.copy(expiresAt = Instant.EPOCH) } }
        enterCode(totp(secret))
        waitFor("Czas na weryfikację minął. Zaloguj się ponownie.")
        // After expiry the code field stays disabled, leaving cancel as the way back.
        compose.onNodeWithText("Kod z aplikacji").assertIsNotEnabled()
        compose.onNodeWithText("Anuluj logowanie").performClick()
        waitFor("ZALOGUJ SIĘ")
    }
}
