/*
 * Decides where the app opens after launch. The view model starts presence reporting and runs a
 * best-effort session restore on the IO dispatcher. It waits for that restore up to a time limit,
 * then collects the remembered session. It publishes the session into state only when
 * startupDestinationFor routes it past login. The role mapping sends each session role to a
 * dashboard, and dashboardRole maps the same roles onto the dashboard Role type.
 */
package pl.cytevex.app.startup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import pl.cytevex.app.auth.domain.AuthSession
import pl.cytevex.app.auth.domain.RestoreSessionUseCase
import pl.cytevex.app.auth.domain.SessionRepository
import pl.cytevex.app.auth.domain.UserRole
import pl.cytevex.app.viewmodels.Role

class StartupViewModel @Inject constructor(
    private val restoreSession: RestoreSessionUseCase,
    private val sessions: SessionRepository,
    private val presence: MobilePresenceReporter,
) : ViewModel() {
    /**
     * This is written only by the collector started in init; screens read it through state.
     */
    private val _state = MutableStateFlow(StartupState())
    internal val state: StateFlow<StartupState> = _state.asStateFlow()

    init {
        viewModelScope.launch { presence.report() }
        val restoration = viewModelScope.launch(Dispatchers.IO) {
            // Best-effort restore. If it fails, we continue to local session observation
            // instead of blocking startup.
            try {
                restoreSession()
            } catch (cancelled: CancellationException) {
                // Rethrowing keeps the coroutine cancellable when viewModelScope is cleared, since
                // the generic catch below would otherwise swallow the cancellation.
                throw cancelled
            } catch (_: Exception) {
                // Ignored; the remembered session is still observed below.
            }
        }
        viewModelScope.launch {
            // A timeout ends only the wait: the restoration job keeps running, and observation
            // starts after at most 8 seconds either way.
            withTimeoutOrNull(SESSION_RESTORE_WAIT_MILLIS) { restoration.join() }
            // If the flow fails, catch emits null, so the screen still becomes ready with no
            // session and collection then ends. Each emission is checked with default arguments,
            // so an expired session is published as null.
            sessions.observeRememberedSession()
                .flowOn(Dispatchers.IO)
                .catch { emit(null) }
                // A session whose access has expired (the restore could not renew it) goes to the
                // login screen, where the fingerprint or the password renews it.
                .collect { session ->
                    _state.value = StartupState(ready = true, session = session?.takeIf { startupDestinationFor(it) != StartupDestination.LOGIN })
                }
        }
    }
}

/**
 * 8_000 ms is 8 seconds.
 */
private const val SESSION_RESTORE_WAIT_MILLIS = 8_000L

internal fun startupDestinationFor(
    session: AuthSession?,
    now: Long = System.currentTimeMillis(),
    biometricUnlockRequired: Boolean = false,
    allowExpiredSession: Boolean = false,
): StartupDestination {
    // A required biometric unlock always sends the user to the login screen first.
    if (biometricUnlockRequired) return StartupDestination.LOGIN

    // With allowExpiredSession true, a session whose isValid(now) is false still yields its role;
    // a null session yields null and therefore LOGIN.
    val role = session
        ?.takeIf { allowExpiredSession || it.isValid(now) }
        ?.role
    return when (role) {
        UserRole.WORKER -> StartupDestination.WORKER_DASHBOARD
        UserRole.FOREMAN -> StartupDestination.FOREMAN_DASHBOARD
        UserRole.PROJECT_MANAGER -> StartupDestination.PROJECT_MANAGER_DASHBOARD
        UserRole.OWNER -> StartupDestination.OWNER_DASHBOARD
        UserRole.SUPPLY_COORDINATOR -> StartupDestination.SUPPLY_COORDINATOR_DASHBOARD
        UserRole.OFFICE_COORDINATOR -> StartupDestination.OFFICE_COORDINATOR_DASHBOARD
        null -> StartupDestination.LOGIN
    }
}

/**
 * Neither this when nor the one in startupDestinationFor has an else branch, so a new UserRole
 * value must be mapped in both before the code compiles.
 */
fun UserRole.dashboardRole(): Role = when (this) {
    UserRole.WORKER -> Role.WORKER
    UserRole.FOREMAN -> Role.FOREMAN
    UserRole.PROJECT_MANAGER -> Role.PROJECT_MANAGER
    UserRole.OWNER -> Role.OWNER
    UserRole.SUPPLY_COORDINATOR -> Role.SUPPLY_COORDINATOR
    UserRole.OFFICE_COORDINATOR -> Role.OFFICE_COORDINATOR
}
