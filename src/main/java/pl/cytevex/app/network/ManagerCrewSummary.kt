/*
 * Crew summary read from JSON; only specialization and foremanName may be null.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ManagerCrewSummary(
    val id: String,
    val name: String,
    val specialization: String?,
    val foremanName: String?,
    val workerCount: Int,
    val activeWorkers: Int,
    val effectiveness: Int,
    val status: String
)
