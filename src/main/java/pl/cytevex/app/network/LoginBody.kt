/*
 * Carries the identifier and password sent as a JSON login request body.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class LoginBody(val identifier: String, val password: String)
