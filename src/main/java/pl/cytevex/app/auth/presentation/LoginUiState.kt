/*
 * Holds one immutable snapshot of the login screen, covering form input, per-field and form-wide
 * errors, biometric status and the multi-factor step; as a data class it gets value equality and
 * copy.
 */
package pl.cytevex.app.auth.presentation

import pl.cytevex.app.auth.domain.MfaChallenge
import pl.cytevex.app.auth.domain.MfaEnrollment

/**
 * Defaults give a fresh form with remember-me on, the password hidden, biometric availability
 * still CHECKING, and no errors, MFA challenge, enrollment or recovery codes.
 */
data class LoginUiState(
    val identifier: String = "",
    val password: String = "",
    val rememberMe: Boolean = true,
    val passwordVisible: Boolean = false,
    val submitting: Boolean = false,
    val identifierError: String? = null,
    val passwordError: String? = null,
    val formError: String? = null,
    val biometricAvailability: BiometricAvailability = BiometricAvailability.CHECKING,
    val biometricSessionAvailable: Boolean = false,
    val mfaChallenge: MfaChallenge? = null,
    val mfaEnrollment: MfaEnrollment? = null,
    val mfaCode: String = "",
    val mfaUseRecovery: Boolean = false,
    val mfaExpired: Boolean = false,
    val recoveryCodes: List<String> = emptyList(),
)
