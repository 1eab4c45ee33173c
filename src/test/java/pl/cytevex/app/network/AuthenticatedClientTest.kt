/*
 * Runs the authenticated HTTP client that NetworkModule builds against a local API replacement
 * under Robolectric. Each test stores a session in SecureSessionPrefs whose access token the
 * server already counts as expired, then calls me(). It then checks both the stored tokens and the
 * server's token maps. The fake key store is installed before the server starts and before any
 * prefs are read, and the server is stopped after each test.
 */
package pl.cytevex.app.network

import android.app.Application
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.cytevex.app.auth.data.SecureSessionPrefs
import pl.cytevex.app.stubs.ApiReplacement
import pl.cytevex.app.stubs.FakeAndroidKeyStore
import pl.cytevex.app.stubs.Grant

/** The bearer interceptor and the 401 authenticator of the client DI builds, against the API replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthenticatedClientTest {
    private lateinit var server: ApiReplacement
    /**
     * A getter, so every use asks Robolectric for the current application.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Also a getter: each use calls SecureSessionPrefs.get again instead of caching the prefs
     * object.
     */
    private val prefs get() = SecureSessionPrefs.get(context)

    @Before fun start() {
        FakeAndroidKeyStore.install()
        server = ApiReplacement.start()
    }

    @After fun stop() = server.stop()

    /** Stores a worker's tokens whose access token has expired on the server; gives the refresh token. */
    private fun storeExpiredSession(): String {
        val tokens = server.state.issueTokens("u-worker")
        // Replaces the new grant with one that expired a second ago, so the server refuses this
        // access token and the client must refresh before me() can succeed.
        server.state.accessTokens[tokens.accessToken] = Grant("u-worker", Instant.now().minusSeconds(1))
        // commit() writes synchronously, so the client built afterwards finds both tokens already
        // stored.
        prefs.edit().putString("access_token", tokens.accessToken).putString("refresh_token", tokens.refreshToken).commit()
        return tokens.refreshToken
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedOnceAndTheCallRetriedWithTheNewBearer() {
        val oldRefresh = storeExpiredSession()
        val api = NetworkModule.api(NetworkModule.authenticatedClient(context))

        val me = runBlocking { api.me() }

        assertEquals("u-worker", me.body()?.id)
        val access = prefs.getString("access_token", null)
        val refresh = prefs.getString("refresh_token", null)
        // A successful refresh must have stored a rotated refresh token, not the one saved before
        // the call.
        assertNotEquals(oldRefresh, refresh)
        // One refresh: the server knows only the rotated pair, and it is the stored one.
        assertEquals(setOf(access), server.state.accessTokens.keys)
        assertEquals(setOf(refresh), server.state.refreshTokens.keys)
    }

    @Test
    fun aRefreshRefusedWith401ClearsTheStoredTokens() {
        val refresh = storeExpiredSession()
        // With the refresh token unknown to the server, the refresh request itself is refused.
        server.state.refreshTokens.remove(refresh)
        val api = NetworkModule.api(NetworkModule.authenticatedClient(context))

        // The caller sees the 401 instead of an exception, and no retried success.
        assertEquals(401, runBlocking { api.me() }.code())
        assertNull(prefs.getString("access_token", null))
        assertNull(prefs.getString("refresh_token", null))
    }
}
