/*
 * At launch the app compares the stub's update manifest with its own BuildConfig version and
 * offers a newer build. offerNewer raises versionCode by one and waits for the offer. The tests
 * then press the update button and expect either an install intent that carries the downloaded
 * bytes or, when the served bytes no longer match the manifest's checksum, an error and no intent.
 */
package pl.cytevex.app

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The update check at start, against the replacement's manifest, and the download it offers. */
class UpdateCheckTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun offerNewer() {
        // versionCode is exactly one higher than the app's; the name 3.1.0 is what the screen is
        // checked for.
        api.state.update = api.state.update.copy(versionName = "3.1.0", versionCode = BuildConfig.VERSION_CODE + 1)
        launch()
        waitFor("Dostępna aktualizacja")
        waitFor("Wersja 3.1.0", substring = true)
    }

    @Test
    fun theSameVersionEndsUpToDateAndANewerOneIsDownloadedAndInstalled() {
        // An equal versionCode must not trigger the offer.
        api.state.update = api.state.update.copy(versionName = BuildConfig.VERSION_NAME, versionCode = BuildConfig.VERSION_CODE)
        launch()
        waitFor("Witaj ponownie!")
        assertFalse(shown("Dostępna aktualizacja"))
        closeActivity()

        api.state.apk = "APK 3.1.0".toByteArray()
        offerNewer()
        compose.onNodeWithText("Aktualizuj").performClick()
        // settled() runs on each poll so the download can finish; the wait ends once an activity
        // start has been recorded.
        compose.waitUntil(30_000) { settled(); shadowOf(app).peekNextStartedActivity() != null }
        val installer = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", installer.action to installer.type)
        // The installer's content URI must yield exactly the bytes served.
        assertArrayEquals(api.state.apk, app.contentResolver.openInputStream(installer.data!!)!!.use { it.readBytes() })
    }

    @Test
    fun bytesThatDoNotMatchTheManifestsSha256AreNotInstalled() {
        offerNewer()
        // The bytes change after the offer is shown, so they no longer match the manifest's
        // SHA-256.
        api.state.apk = "inne bajty".toByteArray()
        // The splash shows the failure until its next frame ends it, so the clock moves frame by frame.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("Aktualizuj").performClick()
        compose.waitUntil(30_000) { compose.mainClock.advanceTimeByFrame(); shown("Pobrany plik nie zgadza się z sumą kontrolną.") }
        // No install intent may follow a failed check.
        assertNull(shadowOf(app).peekNextStartedActivity())
    }
}
