package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

/**
 * The identifier is the e-mail address or phone number typed on the login screen.
 */
@JsonClass(generateAdapter = false)
data class PasswordResetBody(val identifier: String)
