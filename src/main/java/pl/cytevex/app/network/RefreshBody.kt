/*
 * Single-field Moshi JSON body carrying a refresh token; its adapter is not code-generated.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class RefreshBody(val refreshToken: String)
