/*
 * JSON body holding a single status value as free text.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class SupplyStatusBody(
    val status: String
)
