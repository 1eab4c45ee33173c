package pl.cytevex.app

import android.os.Looper
import androidx.lifecycle.Lifecycle
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Presence heartbeats every 25 s while signed in and in the foreground. */
class PresenceTest : AppTest() {
    /** The office coordinator's heartbeats, once the app has handled what has arrived. */
    private fun beats(): Int {
        shadowOf(Looper.getMainLooper()).idle()
        return synchronized(api.state) { api.state.heartbeats["u-office"]?.size ?: 0 }
    }

    /**
     * Lets [seconds] pass on the app's clock, once the answer to the last heartbeat is back (the
     * next one is timed from it), and gives a heartbeat sent meanwhile time to arrive.
     */
    private fun pass(seconds: Long) {
        Thread.sleep(1_000)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        Thread.sleep(1_000)
    }

    @Before fun noHeartbeatsYet() = synchronized(api.state) { api.state.heartbeats.clear() }

    @Test
    fun heartbeatsGoEvery25SecondsInTheForegroundAndStopInTheBackground() {
        launch()
        signIn("magdalena.lewandowska@budowa.example", "biuro123")
        compose.waitUntil(30_000) { beats() == 1 }
        pass(25)
        assertEquals(2, beats())
        scenario!!.moveToState(Lifecycle.State.CREATED)
        pass(60)
        assertEquals(2, beats())
    }

    @Test
    fun noHeartbeatIsSentAfterSigningOut() {
        signInAndOutAgain(afterSignIn = { compose.waitUntil(10_000) { beats() == 1 } })
        api.state.requests.clear()
        pass(60)
        assertFalse(api.state.requests.toList().any { it.endsWith("/presence/heartbeat") })
    }
}
