/*
 * Moshi model of a worker entry, with startedAt kept as a raw string.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ActiveWorkerResponse(
    val employeeId: String,
    val name: String,
    val sessionStatus: String,
    val startedAt: String
)
