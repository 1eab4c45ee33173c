/*
 * Response payload with time, title and kind, all as strings.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class OfficeAgendaResponse(val time: String, val title: String, val kind: String)
