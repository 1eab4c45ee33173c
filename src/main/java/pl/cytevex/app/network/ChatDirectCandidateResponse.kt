/*
 * Candidate user known by both an internal id and a code, plus display name and account role.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ChatDirectCandidateResponse(
    val userId: String,
    val userCode: String,
    val displayName: String,
    val accountRole: String,
)
