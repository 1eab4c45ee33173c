/*
 * Checks the renewal of a remembered session that has expired. While the API is down, the session
 * cannot renew at start. After the API is back, a successful fingerprint prompt renews it.
 */
package pl.cytevex.app

import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import pl.cytevex.app.auth.data.PreferencesSessionRepository
import pl.cytevex.app.auth.data.SessionRevoker
import pl.cytevex.app.auth.domain.AuthSession
import pl.cytevex.app.auth.domain.UserRole

/** A remembered session that the start could not renew is renewed by the fingerprint. */
class BiometricSignInTest : AppTest() {
    @Test
    fun theFingerprintRenewsTheRememberedSession() {
        val app = RuntimeEnvironment.getApplication()
        // Biometric authentication is reported as available, which the fingerprint option needs.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val tokens = api.state.issueTokens("u-foreman")
        // Expiry 0 means the saved session expired long ago, so the app must try to renew it at
        // start.
        val expired = AuthSession("u-foreman", "Piotr Nowak", UserRole.FOREMAN, 0, tokens.accessToken, tokens.refreshToken)
        runBlocking { PreferencesSessionRepository(app, SessionRevoker()).save(expired, remember = true) }
        // The outage makes that renewal at start fail, and this failure is what leads to the
        // fingerprint offer.
        api.state.outage = true
        launch()
        waitFor("Zaloguj się dotykiem")
        // The outage is lifted before the click, so the renewal that follows the prompt can reach
        // the server.
        api.state.outage = false
        compose.onNodeWithText("Zaloguj się dotykiem").performClick()
        // Robolectric's shadow completes the pending prompt as a successful authentication.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        waitFor("Więcej")
    }
}
