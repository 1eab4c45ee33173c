/*
 * Moshi response model where activatedAt may be null and stays an unparsed string.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ActivationResponse(
    val id: String,
    val userId: String,
    val status: String,
    val activatedAt: String?
)
