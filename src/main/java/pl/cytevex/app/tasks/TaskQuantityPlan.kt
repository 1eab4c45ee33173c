/*
 * Immutable record of a name and unit with a planned amount, where the id defaults to null.
 */
package pl.cytevex.app.tasks

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class TaskQuantityPlan(
    val id: String? = null,
    val name: String,
    val unit: String,
    val plannedQuantity: Double
)
