/*
 * Exception for MFA failures, carrying an optional code alongside its message.
 */
package pl.cytevex.app.auth.domain

class MfaException(val code: String?, message: String) : Exception(message)
