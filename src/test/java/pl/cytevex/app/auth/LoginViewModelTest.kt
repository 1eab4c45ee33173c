/*
 * Unit-tests LoginViewModel with in-memory repositories. The session repository holds the
 * biometric lookup open on a CompletableDeferred. That lets the test type an identifier while the
 * view model is still loading its stored data. The test then releases the lookup and checks that
 * the stored identifier did not overwrite the typed one.
 */
package pl.cytevex.app.auth

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.cytevex.app.auth.domain.AuthRepository
import pl.cytevex.app.auth.domain.AuthResult
import pl.cytevex.app.auth.domain.AuthSession
import pl.cytevex.app.auth.domain.SessionRepository
import pl.cytevex.app.auth.presentation.LoginViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewModelTest {
    @Test
    fun anIdentifierTypedWhileTheStoredOneLoadsIsKept() {
        // Completed by hand, so biometricSession suspends until the test releases it.
        val biometricLookup = CompletableDeferred<AuthSession?>()
        val sessions = object : SessionRepository {
            override fun observeRememberedSession(): Flow<AuthSession?> = flowOf(null)
            override suspend fun rememberedSession(): AuthSession? = null
            override suspend fun save(session: AuthSession, remember: Boolean) = Unit
            override suspend fun clear() = Unit
            override suspend fun endActiveSession() = Unit
            // It differs from the typed value, so the assertion shows which one won.
            override suspend fun rememberedIdentifier(): String = "stored@example.com"
            override suspend fun biometricSession(): AuthSession? = biometricLookup.await()
        }
        val auth = object : AuthRepository {
            // The auth repository plays no part here; each call answers ServiceUnavailable or
            // false.
            override suspend fun signIn(identifier: String, password: String) = AuthResult.ServiceUnavailable
            override suspend fun refreshSession(session: AuthSession) = AuthResult.ServiceUnavailable
            override suspend fun requestPasswordReset(identifier: String) = false
        }
        val viewModel = LoginViewModel(auth, sessions)
        viewModel.onIdentifierChanged("typed@example.com")
        // Releasing the lookup lets the pending load finish after the user's input.
        biometricLookup.complete(null)
        // Runs the work queued on the main looper before the state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("typed@example.com", viewModel.state.value.identifier)
    }
}
