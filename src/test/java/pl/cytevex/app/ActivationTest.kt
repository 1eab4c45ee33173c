/*
 * Drives the invite-link activation through MainActivity against the API replacement. A known
 * token must bind the device's ANDROID_ID to a user. An unknown token must show an error and then
 * lead back to sign-in.
 */
package pl.cytevex.app

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import pl.cytevex.app.stubs.account

/** The invite link opens the activation, which binds this device at the server. */
class ActivationTest : AppTest() {
    /** Opens the link as the system would, through the manifest's intent filter. */
    private fun open(token: String) {
        val app = RuntimeEnvironment.getApplication()
        // A fixed ANDROID_ID lets the assertion below expect exactly this identifier in the
        // recorded request.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // setPackage keeps the link inside this app, so the app's own intent filter handles it.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.builder-app.example/activate?token=$token")).setPackage(app.packageName))
    }

    @Test
    fun theInviteLinkActivatesThisDevice() {
        open("ZAPR-7K2M-Q9XD")
        waitFor("Aplikacja została aktywowana i powiązana z urządzeniem.")
        // single also fails if the link produced no activation or more than one.
        val activation = synchronized(api.state) { api.state.account.activations.single() }
        assertEquals("a1b2c3d4e5f60718" to "u-worker", activation.request.deviceIdentifier to activation.response.userId)
    }

    @Test
    fun anUnknownTokenIsRejected() {
        open("NIEZNANY")
        waitFor("Link lub kod aktywacyjny jest nieprawidłowy.")
        compose.onNodeWithText("Wróć").performClick()
        // Reaching the sign-in button shows that Wróć left the error screen.
        waitFor("ZALOGUJ SIĘ")
    }
}
