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
