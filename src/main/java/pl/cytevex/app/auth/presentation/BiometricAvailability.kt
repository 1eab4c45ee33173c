package pl.cytevex.app.auth.presentation

/**
 * Whether this device can offer biometric sign-in; CHECKING until the screen has asked the system.
 */
enum class BiometricAvailability {
    CHECKING,
    AVAILABLE,
    NO_HARDWARE,
    NONE_ENROLLED,
    UNSUPPORTED,
}

/**
 * Maps BiometricManager's answer: success is AVAILABLE, no enrolled biometrics NONE_ENROLLED, a
 * missing or unusable sensor NO_HARDWARE, anything else UNSUPPORTED.
 */
fun biometricAvailabilityFor(code: Int): BiometricAvailability = when (code) {
    android.hardware.biometrics.BiometricManager.BIOMETRIC_SUCCESS -> BiometricAvailability.AVAILABLE
    android.hardware.biometrics.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> BiometricAvailability.NONE_ENROLLED
    android.hardware.biometrics.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
    android.hardware.biometrics.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> BiometricAvailability.NO_HARDWARE
    else -> BiometricAvailability.UNSUPPORTED
}

/**
 * The fingerprint button works only with usable biometrics, a remembered session to unlock and no
 * sign-in already under way.
 */
fun isBiometricSignInEnabled(availability: BiometricAvailability, sessionAvailable: Boolean, locked: Boolean): Boolean =
    availability == BiometricAvailability.AVAILABLE && sessionAvailable && !locked
