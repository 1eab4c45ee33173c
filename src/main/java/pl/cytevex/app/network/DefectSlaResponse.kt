/*
 * SLA snapshot nested in each defect, with its state, deadline string, remaining seconds, and
 * paused and overdue flags.
 */
package pl.cytevex.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class DefectSlaResponse(
    val state: String,
    val deadline: String,
    val remainingSeconds: Long,
    val paused: Boolean,
    val overdue: Boolean,
)
