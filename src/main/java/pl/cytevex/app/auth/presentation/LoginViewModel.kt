/*
 * Drives a login screen by turning user input into an immutable LoginUiState held in a StateFlow,
 * and one-shot navigation events sent through a buffered channel. A password sign-in runs
 * validation, then the login use case. It ends with a signed-in session, a form error, or an MFA
 * challenge that moves the screen into code entry, optional enrollment and recovery-code display.
 * Biometric sign-in reuses a stored session instead of a password. The submitting flag guards
 * against overlapping requests, and each MFA step compares the challenge token so that results
 * arriving after a cancel or a new challenge are dropped.
 */
package pl.cytevex.app.auth.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pl.cytevex.app.auth.domain.AuthRepository
import pl.cytevex.app.auth.domain.AuthResult
import pl.cytevex.app.auth.domain.AuthSession
import pl.cytevex.app.auth.domain.BiometricLoginUseCase
import pl.cytevex.app.auth.domain.LoginUseCase
import pl.cytevex.app.auth.domain.MfaException
import pl.cytevex.app.auth.domain.SessionRepository
import pl.cytevex.app.auth.domain.ValidateIdentifierUseCase

class LoginViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val sessions: SessionRepository,
) : ViewModel() {
    private val validateIdentifier = ValidateIdentifierUseCase()
    private val login = LoginUseCase(authRepository)
    private val biometricLogin = BiometricLoginUseCase(authRepository)
    private val _state = MutableStateFlow(LoginUiState())
    val state: StateFlow<LoginUiState> = _state.asStateFlow()
    /**
     * BUFFERED capacity lets send return without waiting for a collector until the buffer fills,
     * and receiveAsFlow hands each effect to exactly one collector rather than replaying it.
     */
    private val _effects = Channel<LoginEffect>(Channel.BUFFERED)
    val effects: Flow<LoginEffect> = _effects.receiveAsFlow()
    /**
     * Holds the latest job started by submit, loadMfaEnrollment, submitMfa or
     * acknowledgeRecoveryCodes, so cancelMfa can stop it; the biometric and password-reset jobs
     * are not stored here.
     */
    private var authJob: Job? = null
    /**
     * A verified MFA session that has not yet been saved, kept while recovery codes are on screen;
     * cancelMfa and onCleared revoke it if the user leaves before acknowledging.
     */
    private var pendingMfaSession: AuthSession? = null

    init {
        viewModelScope.launch {
            val restoredIdentifier = sessions.rememberedIdentifier()
            val biometricSessionAvailable = sessions.biometricSession() != null
            // ifBlank keeps anything the user typed before this restore finished, for example an
            // identifier entered while storage was still being read.
            _state.value = _state.value.copy(
                identifier = _state.value.identifier.ifBlank { restoredIdentifier.orEmpty() },
                biometricSessionAvailable = biometricSessionAvailable,
            )
        }
    }

    fun onIdentifierChanged(value: String) {
        val capped = value.take(120)
        _state.update {
            it.copy(
                identifier = capped,
                password = if (capped == it.identifier) it.password else "",
                identifierError = null,
                passwordError = null,
                formError = null,
            )
        }
    }

    fun onPasswordChanged(value: String) =
        _state.update {
            it.copy(
                password = value.take(80),
                passwordError = null,
                formError = null,
            )
        }

    fun setRememberMe(value: Boolean) {
        _state.update { it.copy(rememberMe = value) }
        // Only unticking forgets the stored identifier at once; ticking stores nothing until a
        // sign-in succeeds.
        if (!value) viewModelScope.launch { sessions.rememberIdentifier(null) }
    }

    fun togglePasswordVisibility() =
        _state.update { it.copy(passwordVisible = !it.passwordVisible) }

    fun setBiometricAvailability(value: BiometricAvailability) =
        _state.update { it.copy(biometricAvailability = value) }

    fun submit() {
        val current = _state.value
        // A request already in flight, or an open MFA challenge, makes a new password submit a
        // no-op.
        if (current.submitting || current.mfaChallenge != null) return
        val identifierError =
            if (!validateIdentifier(current.identifier)) {
                "Wpisz poprawny adres e-mail lub numer telefonu."
            } else {
                null
            }
        val passwordError =
            if (current.password.length < 6) "Hasło musi mieć co najmniej 6 znaków." else null
        // Both field errors are set together, so the user sees every problem in one pass and no
        // request is made.
        if (identifierError != null || passwordError != null) {
            _state.update { it.copy(identifierError = identifierError, passwordError = passwordError) }
            return
        }
        _state.update { it.copy(submitting = true, formError = null) }
        authJob =
            viewModelScope.launch {
                // Uses the snapshot taken at the start, so edits made while the request runs do
                // not change the credentials sent or the remember choice applied.
                when (val result = login(current.identifier, current.password)) {
                    is AuthResult.Success -> {
                        sessions.rememberIdentifier(
                            if (current.rememberMe) current.identifier else null,
                        )
                        sessions.save(result.session, remember = true)
                        _state.update { it.copy(submitting = false, password = "", passwordVisible = false) }
                        _effects.send(LoginEffect.SignedIn(result.session))
                    }

                    AuthResult.InvalidCredentials ->
                        showError("Nieprawidłowy e-mail, telefon lub hasło.")

                    AuthResult.AccountLocked ->
                        showError("Konto jest czasowo zablokowane. Skontaktuj się z administratorem.")

                    AuthResult.NetworkUnavailable ->
                        showError("Brak połączenia. Sprawdź internet i spróbuj ponownie.")

                    AuthResult.ServiceUnavailable ->
                        showError("Usługa logowania jest chwilowo niedostępna.")

                    is AuthResult.MfaRequired -> {
                        // The screen switches to code entry by setting the challenge, and the
                        // typed password is dropped because it is no longer needed.
                        _state.update {
                            it.copy(
                                submitting = false,
                                password = "",
                                passwordVisible = false,
                                mfaChallenge = result.challenge,
                                mfaCode = "",
                                formError = null,
                            )
                        }
                    }
                    is AuthResult.MfaRejected -> showError(result.message)
                    else -> Unit
                }
            }
    }

    fun completeBiometricSignIn() {
        // Uses the same guard as submit, so the biometric and password paths cannot run at the
        // same time.
        if (_state.value.submitting || _state.value.mfaChallenge != null) return
        _state.update { it.copy(submitting = true, formError = null) }
        viewModelScope.launch {
            val session = sessions.biometricSession()
            if (session == null) {
                showError("Najpierw zaloguj się hasłem na tym urządzeniu.")
                return@launch
            }
            when (val result = biometricLogin(session)) {
                is AuthResult.Success -> {
                    sessions.save(result.session, remember = true)
                    _state.update { it.copy(submitting = false, password = "", biometricSessionAvailable = true) }
                    _effects.send(LoginEffect.SignedIn(result.session))
                }

                AuthResult.InvalidCredentials -> {
                    // The stored session is no longer accepted; remove it so biometrics are no longer offered.
                    sessions.clear()
                    _state.update { it.copy(biometricSessionAvailable = false) }
                    showError("Sesja biometryczna wygasła. Zaloguj się ponownie hasłem.")
                }

                AuthResult.AccountLocked ->
                    showError("Konto jest czasowo zablokowane. Skontaktuj się z administratorem.")

                AuthResult.NetworkUnavailable ->
                    showError("Brak połączenia. Biometria nie może odnowić sesji.")

                AuthResult.ServiceUnavailable ->
                    showError("Usługa logowania biometrycznego jest chwilowo niedostępna.")

                is AuthResult.MfaRequired, is AuthResult.MfaRejected -> {
                    sessions.clear()
                    showError("Wymagana weryfikacja dwuetapowa. Zaloguj się ponownie hasłem.")
                }

                else -> Unit
            }
        }
    }

    fun onMfaCodeChanged(value: String) {
        val sanitized = if (_state.value.mfaUseRecovery) {
            // Recovery codes keep every character except whitespace.
            value.filterNot(Char::isWhitespace).take(64)
        } else {
            // Only digits are kept, up to six, so "12 34-56" becomes "123456"; a recovery code
            // like " ab-cd " becomes "ab-cd".
            value.filter(Char::isDigit).take(6)
        }
        _state.update { it.copy(mfaCode = sanitized, formError = null) }
    }

    fun toggleMfaRecovery() = _state.update {
        // The code is cleared on every switch because a partial code in one format is not valid in
        // the other.
        it.copy(mfaCode = "", mfaUseRecovery = !it.mfaUseRecovery, formError = null)
    }

    fun loadMfaEnrollment() {
        val challenge = _state.value.mfaChallenge ?: return
        // Runs only for a challenge that demands enrollment, and never while another request is
        // running.
        if (_state.value.submitting || !challenge.enrollmentRequired) return
        _state.update { it.copy(submitting = true, formError = null) }
        authJob =
            viewModelScope.launch {
                try {
                    val enrollment = authRepository.beginMfaEnrollment(challenge.token)
                    // If the challenge was cancelled or replaced during the call, the enrollment
                    // data belongs to a dead token and is discarded.
                    if (_state.value.mfaChallenge?.token != challenge.token) return@launch
                    _state.update { it.copy(submitting = false, mfaEnrollment = enrollment) }
                } catch (e: CancellationException) {
                    // Rethrowing keeps coroutine cancellation from being shown as an enrollment
                    // error.
                    throw e
                } catch (e: Exception) {
                    val domainCode = (e as? MfaException)?.code
                    // A null code, meaning the exception is not an MfaException, is not in the
                    // set, so only those two domain codes mark the challenge as ended.
                    val challengeEnded = domainCode in
                        setOf("MFA_CHALLENGE_INVALID", "MFA_ATTEMPTS_EXCEEDED")
                    _state.update { it.copy(mfaExpired = challengeEnded) }
                    showError(e.message ?: "Nie udało się przygotować MFA. Sprawdź połączenie.")
                }
            }
    }

    fun submitMfa() {
        val current = _state.value
        val challenge = current.mfaChallenge ?: return
        // Six characters is the minimum for both modes: the full length of a numeric code, or a
        // floor for a recovery code.
        if (current.submitting || current.mfaExpired || current.mfaCode.length < 6) return
        _state.update { it.copy(submitting = true, formError = null) }
        authJob = viewModelScope.launch {
            val result = authRepository.verifyMfa(challenge.token, current.mfaCode)
            if (_state.value.mfaChallenge?.token != challenge.token) {
                // The challenge was cancelled or replaced meanwhile; revoke any session it produced.
                if (result is AuthResult.Success) authRepository.revokePendingSession(result.session)
                return@launch
            }
            if (result is AuthResult.Success) {
                // Stored before any branch, so acknowledgeRecoveryCodes can finish the sign-in
                // after the codes are shown.
                pendingMfaSession = result.session
                // Recovery codes are returned when enrollment has just completed, and they must be
                // shown before the session is saved; an empty list signs in straight away.
                if (result.recoveryCodes.isNotEmpty()) {
                    _state.update {
                        it.copy(
                            submitting = false,
                            mfaCode = "",
                            mfaEnrollment = null,
                            recoveryCodes = result.recoveryCodes,
                        )
                    }
                } else {
                    completeMfaSession(result.session)
                }
            } else if (result is AuthResult.MfaRejected) {
                // The code is cleared after each rejection, and challengeExpired locks submitMfa
                // until the user cancels and starts again.
                _state.update { it.copy(mfaCode = "", mfaExpired = result.challengeExpired) }
                showError(result.message)
            } else if (result == AuthResult.NetworkUnavailable) {
                showError("Brak połączenia. Spróbuj ponownie.")
            } else {
                showError("Nie udało się potwierdzić kodu. Zaloguj się ponownie, jeśli wyzwanie wygasło.")
            }
        }
    }

    fun acknowledgeRecoveryCodes() {
        val session = pendingMfaSession ?: return
        // Repeated taps on the acknowledgment are ignored while the save is already running.
        if (_state.value.submitting) return
        _state.update { it.copy(submitting = true) }
        authJob = viewModelScope.launch { completeMfaSession(session) }
    }

    private suspend fun completeMfaSession(session: AuthSession) {
        // rememberMe is read now, not at submit time, so a change made during the MFA steps still
        // applies.
        val identifier = if (_state.value.rememberMe) _state.value.identifier else null
        sessions.rememberIdentifier(identifier)
        sessions.save(session, remember = true)
        // Cleared before the effect is sent, so a later cancelMfa or onCleared does not revoke a
        // session that was just saved.
        pendingMfaSession = null
        _state.update {
            it.copy(
                password = "",
                submitting = false,
                mfaChallenge = null,
                mfaEnrollment = null,
                mfaCode = "",
                recoveryCodes = emptyList(),
            )
        }
        _effects.send(LoginEffect.SignedIn(session))
    }

    fun cancelMfa() {
        // Cancelling first stops an in-flight verify or enrollment; a result that still arrives is
        // caught by the token check, because the challenge is cleared below.
        authJob?.cancel()
        val active = _state.value.mfaChallenge
        if (active != null) authRepository.cancelMfa(active.token)
        pendingMfaSession?.let { session ->
            authRepository.revokePendingSession(session)
            // Removes the pending session from local storage only if it is still the current one,
            // so a different saved session is not wiped.
            viewModelScope.launch { sessions.clearIfCurrent(session) }
        }
        pendingMfaSession = null
        // Resets every MFA field and the password, returning the screen to a clean login form.
        _state.update {
            it.copy(
                submitting = false,
                password = "",
                passwordVisible = false,
                mfaChallenge = null,
                mfaEnrollment = null,
                mfaCode = "",
                mfaUseRecovery = false,
                mfaExpired = false,
                recoveryCodes = emptyList(),
                formError = null,
            )
        }
    }

    override fun onCleared() {
        // Make sure an abandoned challenge or pending session is not left usable remotely.
        _state.value.mfaChallenge?.let { authRepository.cancelMfa(it.token) }
        // viewModelScope is cancelled when the ViewModel is cleared, so the cancellation and
        // revocation here are plain calls rather than launched coroutines.
        pendingMfaSession?.let(authRepository::revokePendingSession)
        pendingMfaSession = null
        super.onCleared()
    }

    fun requestPasswordReset() {
        val current = _state.value
        if (!validateIdentifier(current.identifier)) {
            _state.update { it.copy(identifierError = "Wpisz poprawny adres e-mail lub numer telefonu.") }
            return
        }
        // This path does not check submitting and does not store its job, so cancelMfa cannot stop
        // it.
        viewModelScope.launch {
            // Show progress while the reset request is pending.
            _state.update { it.copy(submitting = true, formError = null) }
            val accepted = authRepository.requestPasswordReset(current.identifier)
            // The progress flag is cleared before the outcome is reported, so the form is usable
            // again whether or not the request was accepted.
            _state.update { it.copy(submitting = false) }
            if (accepted) {
                _effects.send(LoginEffect.PasswordResetSent)
            } else {
                showError("Nie udało się wysłać instrukcji. Spróbuj ponownie.")
            }
        }
    }

    /**
     * Every error path goes through here, so showing an error also ends the in-progress state.
     */
    private fun showError(message: String) {
        _state.update { it.copy(submitting = false, formError = message) }
    }
}
