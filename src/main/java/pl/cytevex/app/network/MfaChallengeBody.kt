/*
 * JSON body carrying the token that identifies one pending MFA challenge.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class MfaChallengeBody(val challengeToken: String)
