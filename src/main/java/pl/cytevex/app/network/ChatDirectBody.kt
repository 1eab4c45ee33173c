/*
 * Moshi request body that carries just a single user code string.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ChatDirectBody(val userCode: String)
