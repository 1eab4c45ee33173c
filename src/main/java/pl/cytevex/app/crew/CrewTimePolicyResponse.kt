/*
 * Carries the time zone id used to pick the current day for member detail.
 */
package pl.cytevex.app.crew

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class CrewTimePolicyResponse(
    val timezoneId: String,
)
