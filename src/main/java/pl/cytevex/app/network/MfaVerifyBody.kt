/*
 * Request body pairing an MFA challenge token with the code entered for it.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class MfaVerifyBody(val challengeToken: String, val code: String)
