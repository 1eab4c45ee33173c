/*
 * Carries one item quantity for Moshi JSON, with an optional name and unit.
 */
package pl.cytevex.app.tasks

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class ReportQuantityEntry(
    val itemId: String,
    val quantity: Double,
    val name: String? = null,
    val unit: String? = null,
)
